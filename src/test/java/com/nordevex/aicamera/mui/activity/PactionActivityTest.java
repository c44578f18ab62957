/*
 * Covers the agreement screen shown on a first run: accepting moves to the login and is stored so
 * the next start skips the agreement, refusing finishes it without opening anything, and the two
 * links in its text open the web screen with the agreement and privacy pages. Each test reaches
 * the screen through a fresh splash.
 */
package com.nordevex.aicamera.mui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.hjq.bar.TitleBar;
import com.nordevex.aicamera.BackendTest;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.network.ServerUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The agreement on first run: accept goes to the login, refuse closes the app, the links open the file host's pages. */
@RunWith(RobolectricTestRunner.class)
public class PactionActivityTest extends BackendTest {

    private SplashActivity splash;
    private PactionActivity paction;

    /**
     * With no stored acceptance the splash starts the agreement screen, which next() builds from
     * the splash's started intent.
     */
    @Before
    public void firstRun() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        paction = next(splash, PactionActivity.class);
    }

    @Test
    public void acceptingOpensTheLoginAndIsRemembered() {
        LoginActivityTest.tap(paction.findViewById(R.id.btn_agree));
        next(paction, LoginActivity.class);
        assertTrue(paction.isFinishing());
        // A second splash goes straight to the login, showing the acceptance was kept.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingClosesTheApp() {
        LoginActivityTest.tap(paction.findViewById(R.id.btn_refuse));
        assertTrue(paction.isFinishing());
        // No activity is started after refusing.
        assertTrue(shadowOf(paction).getNextStartedActivity() == null);
    }

    @Test
    public void theLinksOpenTheAgreementAndPrivacyPages() {
        TextView text = paction.findViewById(R.id.tv_data);
        // The spans come back in text order, the service agreement first and then the privacy
        // policy, matching the order of the pages table.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        String[][] pages = {{"用户服务协议", "h5/user/UserAgreement.html"}, {"隐私协议", "h5/user/UserPrivacy.html"}};
        for (int i = 0; i < pages.length; i++) {
            links[i].onClick(text);
            WebActivity web = next(paction, WebActivity.class);
            // Child 1 of the title bar is its title text view.
            assertEquals(pages[i][0], ((TextView) ((TitleBar) web.findViewById(R.id.tb_web_title)).getChildAt(1)).getText().toString());
            WebView view = web.findViewById(R.id.wv_web_view);
            // The page is loaded from the resource host followed by the page's path.
            assertEquals(ServerUrl.HTTP_RESOURCE + pages[i][1], shadowOf(view).getLastLoadedUrl());
        }
    }
}
