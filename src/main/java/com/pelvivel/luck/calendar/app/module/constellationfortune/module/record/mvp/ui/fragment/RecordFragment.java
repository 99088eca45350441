/*
 * Drives the record tab: initData binds the views, wires the more button and asks the presenter
 * for the archive and the first page of star texts. The presenter answers through the setters:
 * setDefaultRecord fills the person line, setStarArchive reveals the archive row and links it to
 * RichTextActivity, setStarText appends rows and retires the more button at the total, and
 * setError shows a message picked from the error string. getStarText takes no page number, so
 * which page comes next is tracked by the presenter.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.frgt.BaseFrgt;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.constellationfortune.di.component.DaggerRecordFragmentComponent;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.ui.fragment.FortuneFragment;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarArchive;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarText;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.contract.RecordFragmentContract;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.presenter.RecordFragmentPresenter;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.ui.activity.RichTextActivity;
import com.pelvivel.luck.calendar.app.module.constellationfortune.mvp.bean.Record;
import com.pelvivel.luck.calendar.app.utils.AppTimeUtils;

import java.util.Date;

/**
 * The record page: the default record, its star archive (opened in full on a tap) and the star
 * texts, a page more on each "加载更多".
 */
public class RecordFragment extends BaseFrgt<RecordFragmentPresenter> implements RecordFragmentContract.View {
    public TextView personView;
    public TextView errorView;
    public View archiveLayout;
    public TextView archiveTitleView;
    public LinearLayout starTextLayout;
    public TextView moreView;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerRecordFragmentComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // getView is null until the fragment's view has been created from initView's layout, so
        // the lookups below depend on that having happened.
        View root = getView();
        personView = root.findViewById(R.id.record_person);
        errorView = root.findViewById(R.id.record_error);
        archiveLayout = root.findViewById(R.id.record_archive);
        archiveTitleView = root.findViewById(R.id.record_archive_title);
        starTextLayout = root.findViewById(R.id.record_star_texts);
        moreView = root.findViewById(R.id.record_more);
        // Each tap asks the presenter for its next page; nothing here passes a page number.
        moreView.setOnClickListener(v -> mPresenter.getStarText());
        mPresenter.getStarArchive();
        mPresenter.getStarText();
    }

    @Override
    public void setDefaultRecord(Record record) {
        // Birthday is epoch milliseconds formatted by AppTimeUtils; sex 2 shows female and any
        // other value, including 0, shows male.
        personView.setText(getString(R.string.fortune_record_format, record.getName(),
                AppTimeUtils.DateToStrByDefault(new Date(record.getBrithday())),
                getString(record.getSex() == 2 ? R.string.fortune_female : R.string.fortune_male)));
    }

    @Override
    public void setStarArchive(StarArchive starArchive) {
        archiveLayout.setVisibility(View.VISIBLE);
        archiveTitleView.setText(starArchive.getTitle());
        // Star and sex come from the archive itself, so the full page opens the same star and sex
        // shown in this row.
        archiveLayout.setOnClickListener(v -> RichTextActivity.start(getContext(), starArchive.getStar(), starArchive.getSex()));
    }

    @Override
    public void setStarText(StarText starText) {
        FortuneFragment.addStarTexts(getLayoutInflater(), starTextLayout, starText);
        // Compares shown rows, not this page's size, with total: if addStarTexts adds one child
        // per text, a total of 25 in pages of 10 disables the button after the third page.
        if (starTextLayout.getChildCount() >= starText.getTotal()) {
            moreView.setText(R.string.fortune_no_more);
            moreView.setEnabled(false);
        }
    }

    @Override
    public void setError(String error) {
        errorView.setVisibility(View.VISIBLE);
        // Only "ERROR_NO_RECORD" gets its own message; "ERROR_NET_REQUEST" and any other failure
        // text show the network message.
        errorView.setText("ERROR_NO_RECORD".equals(error) ? R.string.fortune_error_no_record : R.string.fortune_error_net);
    }
}
