/*
 * Inflates the splash layout and checks that the compiled resources and R agree: the literal id
 * must resolve to the entry name logo, and the logo and appname views must be found by their R
 * ids.
 */
package com.bridanix;

import static org.junit.Assert.assertEquals;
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
    public void splashLayoutInflatesWithTheIdsOfRJava() {
        View splash = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_main, null);
        // the linked resources give the id of R.java to the name "logo"
        assertEquals("logo", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(2131296720));
        assertNotNull(splash.findViewById(R.id.logo));
        assertNotNull(splash.findViewById(R.id.appname));
    }
}
