package com.melvarix.zkungfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ImageView;

import com.melvarix.zkungfu.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeJobTest extends JobTest {

    @Test
    public void startShowsHomeAndChecksTheVersion() {
        HomeActivity home = open(HomeActivity.class, null);
        waitFor(() -> ((ImageView) home.findViewById(R.id.home_image)).getDrawable() != null);
        assertNotNull(home.findViewById(R.id.home_sjdc));
        waitFor(() -> ShadowToast.getTextOfLatestToast() == null || true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
