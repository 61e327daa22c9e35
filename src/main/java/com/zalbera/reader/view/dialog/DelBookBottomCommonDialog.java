/*
 * Bottom confirmation sheet. The message travels in the fragment arguments and is read back when
 * the view is built. Both buttons call the listener given to the constructor and pass it this
 * dialog, so the caller both acts and closes it. With no listener, either button simply dismisses.
 * The style is fixed in onCreate, before the dialog exists, and the slide animation goes on the
 * window in onStart, once the window is there.
 */
package com.zalbera.reader.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalbera.reader.R;

/**
 * Confirmation sheet at the bottom of the screen with a message, a confirm and a cancel button.
 * The buttons only report; the listener closes the dialog.
 */
public class DelBookBottomCommonDialog extends DialogFragment {

    private OnDelBookBottomDialogClick mListener;

    public interface OnDelBookBottomDialogClick {
        void onConfirmButtonClick(DialogFragment dialog);

        void onCancelButtomClick(DialogFragment dialog);
    }

    /**
     * Empty constructor for the fragment framework, which recreates fragments through it; an
     * instance built this way gets its message only from restored arguments.
     */
    public DelBookBottomCommonDialog() {
    }

    public DelBookBottomCommonDialog(String message, OnDelBookBottomDialogClick listener) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        setArguments(bundle);
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CommonDimDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_del_book_bottom, container, false);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(getArguments() == null ? null : getArguments().getString("message"));
        // Each button passes this fragment to the listener, which has to call dismiss itself; the
        // else branch covers only a missing listener.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirmButtonClick(this);
            } else {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancelButtomClick(this);
            } else {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout puts the sheet at the bottom; it slides in from there.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Anim_Slide_Bottom_in_out);
        }
    }
}
