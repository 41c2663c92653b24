package com.sap.mdk.client.ui.flows

import android.content.Context

/**
 * The texts of the confirmation dialogs (forgot passcode, log out, reset app); a null text keeps
 * the dialog's own.
 */
interface ForgotPasscodeConfirmationTitleProvider : (Context) -> String?

interface ForgotPasscodeConfirmationMessageProvider : (Context, Boolean) -> String

interface ForgotPasscodeConfirmButtonProvider : (Context) -> String?

interface ForgotPasscodeCancelButtonProvider : (Context) -> String?

/**
 * The second argument is the logon token of the dialog's data.
 */
interface LogoutConfirmationProvider : (Context, String?) -> String

interface ResetAppConfirmationProvider : (Context, String?) -> String
