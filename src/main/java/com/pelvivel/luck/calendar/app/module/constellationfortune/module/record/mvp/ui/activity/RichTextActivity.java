/*
 * Shows one star archive in full: start packs the star and sex into the Intent, initData reads
 * them back and asks the presenter for the archive, and the presenter answers through
 * setStarArchive, which renders the HTML content, or through setError.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.agile.frame.di.component.AppComponent;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.activity.AppBaseActivity;
import com.pelvivel.luck.calendar.app.module.constellationfortune.di.component.DaggerRichTextComponent;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarArchive;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.contract.RichTextContract;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.presenter.RichTextPresenter;

/**
 * A star's archive for one sex, shown as rich text.
 */
public class RichTextActivity extends AppBaseActivity<RichTextPresenter> implements RichTextContract.View {
    /**
     * Intent keys shared by start and initData; renaming one side alone makes the lookup come back
     * empty.
     */
    public static final String EXTRA_STAR = "star";
    public static final String EXTRA_SEX = "sex";

    public TextView titleView;
    public TextView contentView;

    public static void start(Context context, String star, int sex) {
        Intent intent = new Intent(context, RichTextActivity.class);
        intent.putExtra(EXTRA_STAR, star);
        intent.putExtra(EXTRA_SEX, sex);
        context.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_rich_text;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerRichTextComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleView = findViewById(R.id.title_bar_title);
        contentView = findViewById(R.id.rich_text_content);
        titleView.setText(R.string.fortune_archive_title);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        // A missing sex extra falls back to 1, which Record treats as male.
        mPresenter.getStarArchive(getIntent().getStringExtra(EXTRA_STAR), getIntent().getIntExtra(EXTRA_SEX, 1));
    }

    @Override
    public void setStarArchive(StarArchive starArchive) {
        // The archive's own title replaces the generic title set in initData.
        titleView.setText(starArchive.getTitle());
        // Legacy mode lays out block elements such as paragraphs separated by blank lines.
        contentView.setText(Html.fromHtml(starArchive.getContent(), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public void setError(String error) {
        // The error string is not inspected; any failure shows the same network message in place
        // of the content.
        contentView.setText(R.string.fortune_error_net);
    }
}
