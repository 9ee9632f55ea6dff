/*
 * The start: runs the game stand-in under Robolectric against the CY server stand-in, presses each
 * button once and prints each result (mvn -q test -Dtest=GameStart).
 */
package com.fenbelix.C3BT3OnLine;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.cy.server.CyServer;
import com.huosdk.huounion.sdk.user.HuoUnionUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameStart {

    static void run() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    static void printStarted() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("started " + started.getComponent().getClassName());
        }
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        System.out.println("CY server: " + CyServer.start(RuntimeEnvironment.getApplication()));
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        run();
        printStarted();
        System.out.println("float button shown: " + HuoUnionUser.getInstance().floatButtonShown);
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        try {
            for (int i = 1; i < buttons.getChildCount(); i++) {
                Button button = (Button) buttons.getChildAt(i);
                System.out.println("press " + button.getText());
                if (i == buttons.getChildCount() - 1) {
                    controller.pause().stop();
                    System.out.println("stopped, float button shown: " + HuoUnionUser.getInstance().floatButtonShown);
                    controller.restart().start().resume();
                    System.out.println("resumed, float button shown: " + HuoUnionUser.getInstance().floatButtonShown);
                    System.setSecurityManager(new SecurityManager() {
                        public void checkPermission(Permission perm) {
                        }

                        public void checkExit(int status) {
                            throw new SecurityException("System.exit(" + status + ")");
                        }
                    });
                }
                button.performClick();
                run();
                printStarted();
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("exit dialog: " + shadowOf(dialog).getMessage());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            run();
        } catch (RuntimeException e) {
            Throwable cause = e;
            while (!(cause instanceof SecurityException) && cause.getCause() != null) {
                cause = cause.getCause();
            }
            System.out.println("exit: " + cause.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }
}
