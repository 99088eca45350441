/*
 * Builds a debug screen listing app facts. initData copies the debug_info.xml asset into internal
 * storage so DebugInfoItems can read it from a file path, loads the items of the "app" category,
 * then adds one TextView per item showing the item's comment and a value that valueOf looks up by
 * the item's tag.
 */
package com.pelvivel.luck.calendar.app.module.debugtool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.mvp.IPresenter;
import com.pelvivel.jk.weather.modules.debugtool.item.DebugInfoItem;
import com.pelvivel.jk.weather.modules.debugtool.item.DebugInfoItems;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.activity.AppBaseActivity;
import com.pelvivel.luck.calendar.app.base.http.ApiManage;
import com.pelvivel.luck.calendar.app.module.mine.updateVersion.VersionUtils;
import com.pelvivel.luck.calendar.app.utils.ChannelUtil;
import com.pelvivel.luck.calendar.app.utils.CommonMethon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lib.calendar.app.core.main.module.env.server.ServerEnvironmentManager;
import unnamed.UserIdManager;

/**
 * The hidden debug page: the items of the "app" category of debug_info.xml, each with its value.
 */
public class DebugManagerActivity extends AppBaseActivity<IPresenter> {
    public static final String DEBUG_XML = "debug_info.xml";

    public static void start(Context context) {
        context.startActivity(new Intent(context, DebugManagerActivity.class));
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_debug_manager;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar_title)).setText(R.string.start_debug);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        LinearLayout list = findViewById(R.id.ll_debug_items);
        DebugInfoItems items = new DebugInfoItems() {
        };
        // mInputXMLFile must point at the copied file before initFromXML reads from that path.
        items.mInputXMLFile = copyDebugXml().getPath();
        items.initFromXML("app");
        items.selfDestroy();
        for (DebugInfoItem item : items.getItemsList()) {
            TextView row = new TextView(this);
            row.setPadding(32, 24, 32, 24);
            // Each row reads as the comment, a full-width colon, then the value; a tag valueOf
            // does not know shows an empty value.
            row.setText(item.getString(DebugInfoItem.KEY.COMMENT) + "：" + valueOf(item.getTag()));
            list.addView(row);
        }
    }

    /**
     * Maps a tag to its current value; tag must not be null, since a switch on a null String
     * throws NullPointerException.
     */
    private String valueOf(String tag) {
        switch (tag) {
            case "version":
                return VersionUtils.getVersionName(this);
            case "channel":
                return ChannelUtil.getChannel();
            case "environment":
                // Shows the enum constant's name, the same name AppEnvironment converts into its
                // own enum.
                return ServerEnvironmentManager.getEnvironment().name();
            case "server":
                return ApiManage.getLuckURL();
            case "uuid":
                return CommonMethon.getUUID();
            case "xn_id":
                return UserIdManager.getInstance().getXnId();
            default:
                return "";
        }
    }

    private File copyDebugXml() {
        File file = new File(getFilesDir(), DEBUG_XML);
        // Rewrites the file from the asset on every call; try-with-resources closes both streams
        // even when the copy throws.
        try (InputStream in = getAssets().open(DEBUG_XML); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream; the loop also stops on 0, which a blocking stream
            // returns only for an empty buffer.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On failure the error is only printed and the file's path is still returned to the
            // caller.
            e.printStackTrace();
        }
        return file;
    }
}
