package com.dalbero.medicine_family;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The README's start command: starts the app as Android would (the manifest's Application, then
 * the launcher activity) under Robolectric, against the backend stand-in, lets the main looper run
 * as a user waits, follows the steps given in -Dapp.steps, prints the activity on top after each and
 * writes a PNG of the last screen to -Dapp.png (default target/screen.png).
 * Steps, separated by ';': wait:MS, advance:SECONDS (the app's clock), tap:ID, type:ID=TEXT, back.
 * Not a test (its name matches no test pattern): run it with
 * mvn test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dapp.steps="wait:3000"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver().launch();
        print("start", app);
        for (String step : System.getProperty("app.steps", "wait:3000").split(";")) {
            String[] kv = step.trim().split(":", 2);
            switch (kv[0]) {
                case "wait":
                    app.waitMs(Long.parseLong(kv[1]));
                    break;
                case "advance":
                    app.advance(Duration.ofSeconds(Long.parseLong(kv[1])));
                    break;
                case "tap":
                    app.tap(kv[1]);
                    break;
                case "type":
                    String[] idText = kv[1].split("=", 2);
                    app.type(idText[0], idText[1]);
                    break;
                case "back":
                    app.back();
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            app.waitMs(300);
            print(step, app);
        }
        String png = System.getProperty("app.png", "target/screen.png");
        app.screenshot(png);
        System.out.println("app: screen written to " + png);
    }

    private static void print(String step, AppDriver app) {
        System.out.println("app: after " + step + ", on top: "
                + (app.top() == null ? "nothing (the app has ended)" : app.top().getClass().getName()));
    }
}
