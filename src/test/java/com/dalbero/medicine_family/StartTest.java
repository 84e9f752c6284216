package com.dalbero.medicine_family;

import static org.junit.Assert.assertEquals;

import com.dalbero.medicine_family.bean.TgdzBean;
import com.dalbero.medicine_family.utils.SharedPreferUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsAndStoresBeans() {
        MRApplication app = (MRApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, MRApplication.getInstance());
        SharedPreferUtils.putBean(app, "k", new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), SharedPreferUtils.getBean(app, "k"));
    }
}
