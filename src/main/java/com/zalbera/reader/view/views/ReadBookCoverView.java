/*
 * Shows a reading cover page with the book name, author and a rounded cover image, all taken from
 * public static fields that every instance shares. The view refreshes once when built and again,
 * on the main thread, whenever the RxBus emits for key 7. A successful image load then calls the
 * optional OnViewLoadListener. unSubscribe stops the bus subscription and nulls the shared fields.
 */
package com.zalbera.reader.view.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zalbera.reader.R;
import com.zalbera.reader.rx.RxBus;
import com.zalbera.reader.utils.ScreenUtils;
import com.zalbera.reader.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ReadBookCoverView extends RelativeLayout {

    /**
     * Cast to Activity in refreshData, so the view must be built with an Activity context.
     */
    private Context                   mContext;
    private ImageView                 mCoverIv;
    private TextView                  mBookNameTv;
    private TextView                  mNameTv;
    private TextView                  mTipTv;
    private OnViewLoadListener        mOnViewLoadListener;
    /**
     * Shared by all instances; this class writes them only in unSubscribe, where it sets them to
     * null.
     */
    public static String              mBookName;
    public static String              mCoverUrl;
    public static String              mName;
    protected     CompositeDisposable disposables;

    public ReadBookCoverView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_read_cover, this);

        mCoverIv = findViewById(R.id.iv_book);
        mBookNameTv = findViewById(R.id.tv_book);
        mNameTv = findViewById(R.id.tv_writer);
        mTipTv = findViewById(R.id.tv_tip);

        // Kept in disposables so that unSubscribe can end it; delivery on the main thread lets
        // refreshData touch views.
        addDisposable(RxBus.getInstance().toObservable(7)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxEvent -> {
                    refreshData();
                }));
        // Shows values that were set before the view was built, without waiting for a bus event.
        refreshData();

    }

    private void refreshData() {
        // Without a cover URL nothing is updated, not even the name and author texts.
        if (StringUtils.isEmpty(mCoverUrl)) {
            return;
        }

        if (mContext == null) {
            return;
        }
        // A finishing Activity ends the subscription and clears the shared fields instead of
        // starting a Glide load.
        if (((Activity) mContext).isFinishing()) {
            unSubscribe();
            return;
        }

        mBookNameTv.setText(mBookName);
        mNameTv.setText(mName + "　著");
        // Corners are rounded with a 5dp radius and zero margin.
        Glide.with(this).load(mCoverUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtils.dpToPx(5), 0))).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource == null) {
                    return false;
                }
                // The listener returns false after this, so Glide's target also sets the same
                // drawable into mCoverIv.
                mCoverIv.setImageDrawable(resource);
                if (mOnViewLoadListener == null) {
                    return false;
                }
                // Runs on every successful load, so once for each refresh that reaches Glide.
                mOnViewLoadListener.load();
                return false;
            }
        }).into(mCoverIv);
    }

    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void setOnViewLoadListener(OnViewLoadListener onViewLoadListener) {
        mOnViewLoadListener = onViewLoadListener;
    }

    public interface OnViewLoadListener {
        void load();
    }

    public void unSubscribe() {
        if (disposables != null) {
            mBookName = null;
            mCoverUrl = null;
            mName = null;
            disposables.dispose();
        }
    }

}
