package com.lordalia.xiaoy;

/**
 * The right tile of the account screen scales on focus like the head tile.
 */
final class RightImageFocusListener extends UserHeadFocusListener {

    RightImageFocusListener(UseraccountInfActivity activity) {
        super(activity);
    }
}
