package com.bridalix.security.bean;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class DangerActionBeanTest {
    @Test
    public void behaviourCodesMapToTheirLabels() {
        DangerActionBean bean = new DangerActionBean();
        bean.setRisks(Arrays.asList("sqrj", "fsdx", "nope"), null, Arrays.asList("sms"));
        assertEquals(Arrays.asList("色情软件", "发送短信", "窃取短信息"), bean.getRisks());
    }
}
