/*
 * Header view for a Tangram page. It inflates a fixed banner layout into itself and implements the
 * three Tangram lifecycle callbacks with empty bodies, so it shows no cell data. Each of the three
 * constructors ends in the three-argument one, which runs init once for every instance.
 */
package com.zalbera.reader.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.zalbera.reader.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class ChannelBannerView extends FrameLayout implements ITangramViewLifeCycle {

    public ChannelBannerView(@NonNull Context context) {
        this(context,null);
    }

    public ChannelBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChannelBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // The layout must be inflated before ButterKnife.bind is called. This class declares no
        // @BindView fields, so the bind call fills nothing here.
        inflate(getContext(), R.layout.header_channel_banner, this);
        ButterKnife.bind(this);

    }

    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {

    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
