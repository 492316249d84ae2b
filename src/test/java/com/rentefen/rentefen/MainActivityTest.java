package com.rentefen.rentefen;

import static org.junit.Assert.assertEquals;

import com.google.android.material.tabs.TabLayout;
import com.rentefen.rentefen.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Support.server();
    }

    @Test
    public void startsWithTheSixLoggedOutTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.main_tab_layout);
        assertEquals(6, tabs.getTabCount());
        assertEquals("Log In", tabs.getTabAt(0).getText().toString());
        assertEquals("FAQ", tabs.getTabAt(5).getText().toString());
    }
}
