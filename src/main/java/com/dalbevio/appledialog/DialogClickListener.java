package com.dalbevio.appledialog;

/**
 * A button of a {@link Dialog2} was tapped.
 */
public interface DialogClickListener {

    void onClick(Dialog2 dialog);
}
