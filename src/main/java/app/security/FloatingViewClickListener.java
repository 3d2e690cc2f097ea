/*
 * Click handler for the floating view. It reports the click to an action monitor and lets the
 * strategy dispatcher act on the shown strategy's confirm action. It then moves the dispatcher on
 * to the next queued item, hides the view and clears the strategy and image the view held.
 */
package app.security;

import android.view.View;

import com.alberio.apm.agent.impl.instrumentation.cub.WsActionMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.StrategyBean;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public class FloatingViewClickListener implements View.OnClickListener {
    public final FloatingViewManager floatingView;

    public FloatingViewClickListener(FloatingViewManager floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void onClick(View view) {
        WsActionMonitor.onClickEventEnter(this, "com.thedead.sea.n6", view);
        StrategyDispatcher dispatcher = StrategyDispatcher.InstanceHolder.instance;
        // Clears dialogShowing first, then handles the strategy behind the ball's confirm button
        // (rightButton.clickInfo) if there is one, and only then calls processNext.
        dispatcher.dialogShowing = false;
        StrategyBean strategyBean = this.floatingView.strategy;
        if (!(strategyBean == null || strategyBean.rightButton == null)) {
            dispatcher.handleStrategy(strategyBean.rightButton.clickInfo);
        }
        dispatcher.processNext();
        // The view is dismissed only after processNext. Its strategy and image are cleared
        // afterwards, so a later click finds no strategy to hand to handleStrategy.
        floatingView.dismiss();
        floatingView.strategy = null;
        floatingView.imageFile = null;
        WsActionMonitor.onClickEventExit(this);
    }

}
