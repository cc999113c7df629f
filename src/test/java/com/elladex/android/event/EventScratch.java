package com.elladex.android.event;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.elladex.android.AppTestBase;
import com.elladex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Scratch: not committed. Opens a screen and saves a PNG of each of its tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventScratch extends EventTestBase {

    static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/scratch").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/scratch/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String extra = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        if (v instanceof android.support.v7.widget.RecyclerView) extra = " items=" + (((android.support.v7.widget.RecyclerView) v).getAdapter() == null ? -1 : ((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount());
        String id = ""; try { id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight() + extra);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
    }

    @Test
    public void tabs() throws Exception {
        logIn("demo", "demo1234");
        Intent intent = new Intent();
        intent.setClassName("com.elladex.android", System.getProperty("cls", "com.elladex.android.main.event.EventNavolutionActivity"));
        for (String pair : System.getProperty("extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                if (kv[1].matches("-?\\d{1,9}")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                else intent.putExtra(kv[0], kv[1]);
            }
        }
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        settle();
        shot(a, "tab0");
        dump(a.getWindow().getDecorView(), "");
        int tabsId = System.getProperty("tabs", "nav").equals("nav") ? R.id.event_chat_tab_layout : R.id.tabLayout;
        TabLayout tabs = (TabLayout) a.findViewById(tabsId);
        for (int i = 1; tabs != null && i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            settle();
            shot(a, "tab" + i + "-" + tabs.getTabAt(i).getText());
            System.out.println("TAB " + tabs.getTabAt(i).getText());
            dump(a.getWindow().getDecorView(), "");
        }
        if (System.getProperty("expand") != null) {
            a.findViewById(R.id.header_layout).performClick();
            settle();
            shot(a, "expanded");
        }
    }
}
