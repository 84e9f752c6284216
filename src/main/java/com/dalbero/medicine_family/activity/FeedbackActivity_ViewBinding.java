/*
 * Binds FeedbackActivity's two input fields and routes clicks on the submit view to onViewClicked.
 * The submit view is bound for clicks only, so it is kept in a field here so unbind can remove its
 * listener after nulling the activity's inputs. unbind may run only once.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * The only reference to the submit view; the activity has no field for it.
     */
    private View view2131296570;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.feedbackContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedbackContent'", EditText.class);
        target.feedbackPhone = Utils.findRequiredViewAsType(source, R.id.feedback_phone, "field 'feedbackPhone'", EditText.class);
        // A missing submit id throws here, naming the onViewClicked method in the message.
        view = Utils.findRequiredView(source, R.id.commit_feedback, "method 'onViewClicked'");
        view2131296570 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedbackContent = null;
        target.feedbackPhone = null;

        // The listener captured the activity, so removing it releases that reference held by the
        // view.
        view2131296570.setOnClickListener(null);
        view2131296570 = null;
    }
}
