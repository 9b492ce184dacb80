package com.samsung.sophie.smartnotilib;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Smart notification analysis of an incoming message, with the rules of the library's raw
 * resources: the first matching rule gives type and level, the sentence holding the match is the
 * highlighted message; a message no rule matches stays NONE and whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartNotificationTest {

    @Test
    public void verificationCodeIsHighWithItsSentenceHighlighted() throws Exception {
        AnalyzedNotification analyzed = SmartNotification.getInstance().analyzeNotification(
                "com.whatsapp", "Bank", "Welcome back. Your verification code is 482913. Do not share it.");
        assertEquals(NotificationType.VERIFICATION_CODE, analyzed.getType());
        assertEquals(NotificationLevel.HIGH, analyzed.getLevel());
        assertEquals("Your verification code is 482913.", analyzed.getHighlightedMessage());

        AnalyzedNotification plain = SmartNotification.getInstance().analyzeNotification(
                "com.whatsapp", "Ann", "See you at 5");
        assertEquals(NotificationType.NONE, plain.getType());
        assertEquals("See you at 5", plain.getHighlightedMessage());
    }
}
