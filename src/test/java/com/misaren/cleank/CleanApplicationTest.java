package com.misaren.cleank;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.common.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CleanApplicationTest {
    @Test
    public void manifestApplicationSetsTheProcessContext() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application class named in the manifest. This checks that entry
        // and that its start fills AppContext with that same instance.
        assertTrue(app instanceof CleanApplication);
        assertSame(app, AppContext.getContext());
    }
}
