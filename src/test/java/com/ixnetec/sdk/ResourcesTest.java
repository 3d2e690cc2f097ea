package com.ixnetec.sdk;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void dialogLayoutInflatesWithItsViews() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R$layout.activity_ixnetec_custom_dialog, null);
        for (int id : new int[] {R$id.btn_left, R$id.btn_midline, R$id.btn_right, R$id.gif_pic,
                R$id.iv_pic, R$id.ll_content, R$id.text}) {
            assertNotNull(root.findViewById(id));
        }
        assertNotNull(RuntimeEnvironment.getApplication().getResources().getResourceName(R$style.ThemeIxnetecDialog));
    }
}
