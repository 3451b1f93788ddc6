package com.rentatro.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.model.obj.Ration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Ration choice on a config parsed by AdsHelper.parseConfig, as the cores ask for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RationManagerTest {

    private static RationManager manager(String extra, String rations) {
        AndroidConfigCenter center = new AndroidConfigCenter();
        center.adsMogoConfigDataList.addConfigData(
                AdsHelper.parseConfig("{\"extra\":" + extra + ",\"rts\":[" + rations + "]}", "cn"));
        return new RationManager(center);
    }

    private static String ration(int type, int weight, int priority) {
        return "{\"id\":\"n" + type + "\",\"ty\":" + type + ",\"n\":\"net\",\"w\":" + weight + ",\"p\":" + priority
                + ",\"k\":\"k" + type + "\"}";
    }

    @Test
    public void restartPicksByWeightThenFallsBackByPriorityUntilNoneIsLeft() {
        RationManager m = manager("{\"clk\":0}", ration(9, 0, 1) + "," + ration(27, 100, 2) + "," + ration(45, 0, 3));
        assertEquals(27, m.getNextRation(true).type);
        assertEquals(9, m.getNextRation(false).type);
        assertEquals(45, m.getNextRation(false).type);
        assertNull(m.getNextRation(false));
        assertEquals(27, m.getNextRation(true).type);
    }

    @Test
    public void adFirstTypeWinsEveryRestart() {
        RationManager m = manager("{\"adf\":45,\"clk\":0}", ration(9, 100, 1) + "," + ration(45, 0, 2));
        for (int i = 0; i < 5; i++) {
            assertEquals(45, m.getNextRation(true).type);
        }
    }

    @Test
    public void improveClickMovesTheLastServedTypeBehindTheOthers() {
        RationManager m = manager("{\"clk\":1}", ration(9, 100, 1) + "," + ration(27, 100, 2));
        Ration first = m.getNextRation(true);
        Ration second = m.getNextRation(true);
        Ration third = m.getNextRation(true);
        assertEquals(first.type == 9 ? 27 : 9, second.type);
        assertEquals(first.type, third.type);
    }

    @Test
    public void zeroWeightsMeanNoValidRations() {
        assertFalse(manager("{}", ration(9, 0, 1)).hasValidRations());
        assertFalse(manager("{}", "").hasValidRations());
    }
}
