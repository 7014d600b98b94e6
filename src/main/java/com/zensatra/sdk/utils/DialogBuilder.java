package com.zensatra.sdk.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Collects texts and listeners, then builds a ConfirmDialog; any text left null hides its part of
 * the layout.
 */
public final class DialogBuilder {
	private Context context;
	private String negativeText;
	private String positiveText;
	private String title;
	private String content;
	private View contentView;

	/**
	 * Package-private because the click listener classes read these when a button is pressed, not
	 * when the dialog is built, so a later setter call changes dialogs already created.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;

	private int flags = 0;
	
    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * A null text hides the cancel button; with text but a null listener the button shows and does
     * nothing when pressed.
     */
    public DialogBuilder setNegativeButton(String negativeText, final DialogInterface.OnClickListener negativeListener) {
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
        return this;
    }
    
    /**
     * Same as {@link #create()}, but the button text is drawn at size 12.
     */
    public ConfirmDialog createWithSmallButtons() {
    	Util.logD("dasdad2");
    	
    	// If a message is set, any contentView is ignored; a contentView replaces every existing
    	// child of the content layout.
    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// Each call inflates a fresh layout and dialog, so one builder can create several dialogs.
    	final ConfirmDialog dialog = new ConfirmDialog(context, Util.getResourceId("JZDialog", "style"));
    	// Inflated with no parent, so the root's own layout params are dropped; the next line
    	// supplies full width and wrapped height.
    	final View layout = inflater.inflate(Util.getResourceId("dialog_normal_layout", "layout"), null);
    	dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	
    	// set the dialog title
        if (title != null) {
            ((TextView) layout.findViewById(Util.getResourceId("jzyx_dialog_normal_title", "id"))).setText(title);
        } else {
            // if no title is set, the title bar is hidden
            layout.findViewById(Util.getResourceId("guest_bind_dialog_layout_title", "id")).setVisibility(View.GONE);
        }

        // set the confirm button
        if (positiveText != null) {
            ((Button) layout.findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_sure", "id"))).setText(positiveText);
            ((Button) layout.findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_sure", "id"))).setTextSize(12);
            // The listener only forwards the click and never dismisses the dialog, so the callback
            // has to do that itself.
            if (positiveListener != null) {
                ((Button) layout.findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_sure", "id"))).setOnClickListener(
                        new PositiveSizedClickListener(this, dialog));
            }
        } else {
            // if no confirm button just set the visibility to GONE
            layout.findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_sure", "id")).setVisibility(View.GONE);
        }
        // set the cancel button
        if (negativeText != null) {
            ((Button) layout.findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_cancel", "id"))).setText(negativeText);
            ((Button) layout.findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_cancel", "id"))).setTextSize(12);
            // setTextSize(12) is in scaled pixels, so the size follows the user's font scale
            // setting.
            if (negativeListener != null) {
                ((Button) layout.findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_cancel", "id")))
                        .setOnClickListener(new NegativeSizedClickListener(this, dialog));
            }
        } else {
            // if no cancel button just set the visibility to GONE
            layout.findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_cancel", "id")).setVisibility(View.GONE);
        }
        // set the content message
        if (content != null) {
            ((TextView) layout.findViewById(Util.getResourceId("jzyx_bind_dialog_guest_content", "id"))).setText(content);
        } else if (contentView != null) {
            // if no message set
            // add the contentView to the dialog body
            ((LinearLayout) layout.findViewById(Util.getResourceId("jzyx_guest_bind_dialog_content_layout", "id"))).removeAllViews();
            ((LinearLayout) layout.findViewById(Util.getResourceId("jzyx_guest_bind_dialog_content_layout", "id")))
                    .addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
        dialog.setContentView(layout);
    	
    	return dialog;
    }
    
    /**
     * Creates a ConfirmDialog with the arguments supplied to this builder. It does not
     * show the dialog.
     */
    public ConfirmDialog create() {
    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	final ConfirmDialog dialog = new ConfirmDialog(context, Util.getResourceId("JZDialog", "style"));
    	final View layout = inflater.inflate(Util.getResourceId("dialog_normal_layout", "layout"), null);
    	dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	
    	// set the dialog title
        if (title != null) {
            ((TextView) layout.findViewById(Util.getResourceId("jzyx_dialog_normal_title", "id"))).setText(title);
        } else {
            // if no title is set, the title bar is hidden
            layout.findViewById(Util.getResourceId("guest_bind_dialog_layout_title", "id")).setVisibility(View.GONE);
        }

        // set the confirm button
        if (positiveText != null) {
            ((Button) layout.findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_sure", "id"))).setText(positiveText);
            // The listener is attached only when both text and listener are set.
            if (positiveListener != null) {
                ((Button) layout.findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_sure", "id"))).setOnClickListener(
                        new PositiveClickListener(this, dialog));
            }
        } else {
            // if no confirm button just set the visibility to GONE
            layout.findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_sure", "id")).setVisibility(View.GONE);
        }
        // set the cancel button
        if (negativeText != null) {
            ((Button) layout.findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_cancel", "id"))).setText(negativeText);
            // Pressing the cancel button does not close the dialog unless the callback dismisses
            // it.
            if (negativeListener != null) {
                ((Button) layout.findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_cancel", "id")))
                        .setOnClickListener(new NegativeClickListener(this, dialog));
            }
        } else {
            // if no cancel button just set the visibility to GONE
            layout.findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_cancel", "id")).setVisibility(View.GONE);
        }
        // set the content message
        if (content != null) {
            ((TextView) layout.findViewById(Util.getResourceId("jzyx_bind_dialog_guest_content", "id"))).setText(content);
        } else if (contentView != null) {
            // if no message set
            // add the contentView to the dialog body
            ((LinearLayout) layout.findViewById(Util.getResourceId("jzyx_guest_bind_dialog_content_layout", "id"))).removeAllViews();
            ((LinearLayout) layout.findViewById(Util.getResourceId("jzyx_guest_bind_dialog_content_layout", "id")))
                    .addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
        
        dialog.setContentView(layout);
    	
    	return dialog;
    }
    
    /**
     * A null title hides the whole title bar, not just the title text.
     */
    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }
    
    public DialogBuilder setMessage(String content) {
        // a message takes precedence over a content view
        this.content = content;
        return this;
    }

    /**
     * A null text hides the confirm button, and the listener is then never attached.
     */
    public DialogBuilder setPositiveButton(String positiveText, final DialogInterface.OnClickListener positiveListener) {
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        return this;
    }
}
