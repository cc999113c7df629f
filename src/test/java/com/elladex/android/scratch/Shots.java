package com.elladex.android.scratch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elladex.android.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class Shots extends AppTestBase {
    static void dump(View v, String ind) {
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
        String txt = v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : "";
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " #" + id + " " + (v.getVisibility() == 0 ? "" : v.getVisibility() == 4 ? "INVIS " : "GONE ") + v.getWidth() + "x" + v.getHeight() + txt);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void shots() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        logIn("demo", "demo1234");
        File dir = new File("target/shots");
        dir.mkdirs();
        int n = 0;
        for (String spec : System.getProperty("list", "").split(";")) {
            if (spec.isEmpty()) continue;
            n++;
            String[] p = spec.split("\\|");
            Intent intent = new Intent();
            intent.setClassName("com.elladex.android", p[0]);
            if (p.length > 1) for (String pair : p[1].split(",")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    if (kv[1].matches("-?\\d{1,9}")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                    else if (kv[1].equals("true")) intent.putExtra(kv[0], true);
                    else intent.putExtra(kv[0], kv[1]);
                }
            }
            ActivityController<? extends Activity> c = null;
            try {
                c = Robolectric.buildActivity(Class.forName(p[0]).asSubclass(Activity.class), intent);
                c.setup();
                settle();
                Activity a = c.get();
                String name = n + "-" + a.getClass().getSimpleName();
                System.out.println("SHOT " + name + (a.isFinishing() ? " finished" : "") + " next=" + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
                View root = a.getWindow().getDecorView();
                if (System.getProperty("dump") != null) dump(root, "");
                if (root.getWidth() > 0) {
                    Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(b));
                    try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                        b.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                }
            } catch (Throwable t) {
                System.out.println("SHOT FAIL " + p[0]);
                t.printStackTrace(System.out);
            }
            try { if (c != null) c.pause().stop().destroy(); } catch (Throwable t) { System.out.println("destroy failed " + t); }
            try { settle(); } catch (Throwable t) { System.out.println("settle failed " + t); }
        }
    }
}
