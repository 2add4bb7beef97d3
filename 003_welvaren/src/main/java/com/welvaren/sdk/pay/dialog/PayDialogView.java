package com.welvaren.sdk.pay.dialog;

import com.welvaren.sdk.module.pay.dialog.base.PayDialogHost;

/**
 * View contract of the payment dialog
 *
 */
interface PayDialogView extends PayDialogHost {

}
