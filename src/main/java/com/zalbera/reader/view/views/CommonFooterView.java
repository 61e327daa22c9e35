/*
 * Footer text for a Tangram page. cellInited copies the "text" value from the cell's extras into
 * the one bound TextView, and postBindView and postUnBindView do nothing.
 * CommonFooterView_ViewBinding inflates and binds the view in init, before Tangram calls any of
 * these methods.
 */
package com.zalbera.reader.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbera.reader.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.CellRender;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用底部文字
 */
public class CommonFooterView extends FrameLayout {

    @BindView(R.id.tv_text)
    TextView mTextTv;

    public CommonFooterView(@NonNull Context context) {
        this(context, null);
    }

    public CommonFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonFooterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Inflates first, so tv_text can be found by the bind call that follows.
        inflate(getContext(), R.layout.footer_common, this);
        ButterKnife.bind(this);
    }


    @CellRender
    public void cellInited(BaseCell cell) throws JSONException {
        // The text is set in cellInited, not in postBindView. JSONObject.getString throws
        // JSONException when "text" is missing, and cellInited passes that exception on.
        mTextTv.setText(cell.extras.getString("text"));
        JSONObject detail = cell.extras.getJSONObject("detail");
        if (detail == null) {
        }
    }

    @CellRender
    public void postBindView(BaseCell cell) {

    }

    @CellRender
    public void postUnBindView(BaseCell cell) {

    }

}
