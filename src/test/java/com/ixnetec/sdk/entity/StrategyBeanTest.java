package com.ixnetec.sdk.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StrategyBeanTest {
    @Test
    public void parcelKeepsTheButtonsAndTheirNestedStrategy() throws Exception {
        StrategyBean bean = StrategyBean.fromJson(new JSONObject("{\"msgContent\":\"risk\",\"ballPosition\":2,"
                + "\"leftButton\":{\"buttonName\":\"Cancel\"},"
                + "\"rightButton\":{\"buttonName\":\"Open\",\"clickInfo\":{\"openUrl\":\"https://example.test/p\"}}}"));
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        StrategyBean copy = StrategyBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("risk", copy.msgContent);
        assertEquals(2, copy.ballPosition);
        assertEquals("Cancel", copy.leftButton.buttonName);
        assertNull(copy.leftButton.clickInfo);
        assertEquals("Open", copy.rightButton.buttonName);
        assertEquals("https://example.test/p", copy.rightButton.clickInfo.openUrl);
    }
}
