/*
 * Renders a header cell for the Tangram layout engine. It inflates header_common into itself and
 * binds the title and more labels through ButterKnife. On cellInited it reads the cell's extras
 * JSON to set the title's size and text and whether the more label shows. The bind and unbind
 * hooks are empty.
 */
package com.zalbera.reader.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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

public class CommonHeaderView extends FrameLayout {
    @BindView(R.id.tv_class_name)
    TextView mClassNameTv;
    @BindView(R.id.tv_more)
    TextView mMoreTv;

    public CommonHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public CommonHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Inflation must come before binding, because the binding looks up tv_class_name and tv_more
     * among the inflated children.
     */
    private void init() {
        inflate(getContext(), R.layout.header_common, this);
        ButterKnife.bind(this);
    }


    @CellRender
    public void postBindView(BaseCell cell) {

    }

    @CellRender
    public void postUnBindView(BaseCell cell) {

    }

    /**
     * A missing fontSize keeps the text size; a missing has_more hides the more label. The title
     * is set outside the try, so a missing "text" key throws to the caller.
     */
    @CellRender
    public void cellInited(BaseCell cell) throws JSONException {
        try {
            // setTextSize with a single float takes scaled pixels, so a fontSize of 16 gives 16sp.
            mClassNameTv.setTextSize(cell.extras.getInt("fontSize"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mMoreTv.setVisibility(cell.extras.optBoolean("has_more") ? View.VISIBLE : View.GONE);
        mClassNameTv.setText(cell.extras.getString("text"));
    }
}
