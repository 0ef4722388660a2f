package com.jalnoren.listeners;

import static org.junit.Assert.assertEquals;

import com.jalnoren.helper.BBPayHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A paid-state change is reported only while the login state stays the same. */
@RunWith(RobolectricTestRunner.class)
public class AccountPayChangeListenerTest {
    private final List<String> seen = new ArrayList<>();

    private final IAccountPayChangeListener listener = new IAccountPayChangeListener() {
        @Override
        public void loginStateChange(boolean isLogin, boolean isLoginStatusChange, boolean isPaid, boolean isPaidChange) {
            seen.add("login=" + isLogin + " paid=" + isPaid + " paidChange=" + isPaidChange);
        }
    };

    @After
    public void tearDown() {
        BBPayHelper.setIsUnionVip(false);
    }

    @Test
    public void paidChangeOnlyWhileStayingLoggedIn() {
        listener.loginStateChange(true, true);      // log in, not paid
        BBPayHelper.setIsUnionVip(true);
        listener.loginStateChange(true, true);      // a login change never reports a paid change
        BBPayHelper.setIsUnionVip(false);
        listener.loginStateChange(true, false);     // still logged in, paid state flipped
        BBPayHelper.setIsUnionVip(true);
        listener.loginStateChange(false, false);    // logged out: never paid
        assertEquals("[login=true paid=false paidChange=false, login=true paid=true paidChange=false, "
                + "login=true paid=false paidChange=true, login=false paid=false paidChange=false]", seen.toString());
    }
}
