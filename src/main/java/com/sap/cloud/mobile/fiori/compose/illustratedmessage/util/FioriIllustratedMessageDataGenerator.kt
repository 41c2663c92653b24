/*
 * Builds sample FioriIllustratedMessageData from a set of boolean flags plus an
 * IllustrationExample, filling the headline, description, button labels and illustration with
 * fixed English strings and drawable resources. generateIllustratedMessageData is the public entry
 * point. It resolves each text field through exhaustive when blocks keyed on the example, and
 * calls generateIllustratedImage only when hasImage is true, to map the example and size to a
 * drawable. Nothing is shared between calls, so each call builds a fresh result from its arguments
 * alone. The long-text flags replace the per-example text with one fixed long string, whatever the
 * example.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.util

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.common.ImageType
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.ContentAlignment
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.FioriIllustratedMessageData
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.IllustratedMessagePlacement
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.IllustrationSize

/**
 * Resolves the illustration through a two-level lookup: the outer when picks the example and the
 * inner when picks the size. That covers 14 examples times 5 sizes, 70 drawable ids in all. Both
 * whens are exhaustive over their enums with no else branch, so adding a constant to
 * IllustrationExample or IllustrationSize stops compilation here until a matching branch is
 * written.
 */
private fun generateIllustratedImage(
    illustrationSize: IllustrationSize,
    illustrationExample: IllustrationExample,
): FioriImage {
    // The image is always a RESOURCE type, so only resId is supplied and no other image source is
    // set.
    return FioriImage(
        imageType = ImageType.RESOURCE,
        resId = when (illustrationExample) {
            // Example trace: UNABLE_CONNECT with size S takes the first outer branch, then the S
            // inner branch, yielding R.drawable.sap_im_unable_connect_s.
            IllustrationExample.UNABLE_CONNECT -> when (illustrationSize) {
                IllustrationSize.XS -> R.drawable.sap_im_unable_connect_xs
                IllustrationSize.S -> R.drawable.sap_im_unable_connect_s
                IllustrationSize.M -> R.drawable.sap_im_unable_connect_m
                IllustrationSize.L -> R.drawable.sap_im_unable_connect_l
                IllustrationSize.XL -> R.drawable.sap_im_unable_connect_xl
            }
            IllustrationExample.UNABLE_LOAD -> when (illustrationSize) {
                IllustrationSize.XS -> R.drawable.sap_im_unable_load_xs
                IllustrationSize.S -> R.drawable.sap_im_unable_load_s
                IllustrationSize.M -> R.drawable.sap_im_unable_load_m
                IllustrationSize.L -> R.drawable.sap_im_unable_load_l
                IllustrationSize.XL -> R.drawable.sap_im_unable_load_xl
            }
            IllustrationExample.UNABLE_UPLOAD -> when (illustrationSize) {
                IllustrationSize.XS -> R.drawable.sap_im_unable_upload_xs
                IllustrationSize.S -> R.drawable.sap_im_unable_upload_s
                IllustrationSize.M -> R.drawable.sap_im_unable_upload_m
                IllustrationSize.L -> R.drawable.sap_im_unable_upload_l
                IllustrationSize.XL -> R.drawable.sap_im_unable_upload_xl
            }
            IllustrationExample.NO_SEARCH_RESULTS -> when (illustrationSize) {
                IllustrationSize.XS -> R.drawable.sap_im_no_search_results_xs
                IllustrationSize.S -> R.drawable.sap_im_no_search_results_s
                IllustrationSize.M -> R.drawable.sap_im_no_search_results_m
                IllustrationSize.L -> R.drawable.sap_im_no_search_results_l
                IllustrationSize.XL -> R.drawable.sap_im_no_search_results_xl
            }
            IllustrationExample.EMPTY_GENERAL -> when (illustrationSize) {
                IllustrationSize.XS -> R.drawable.sap_im_empty_general_xs
                IllustrationSize.S -> R.drawable.sap_im_empty_general_s
                IllustrationSize.M -> R.drawable.sap_im_empty_general_m
                IllustrationSize.L -> R.drawable.sap_im_empty_general_l
                IllustrationSize.XL -> R.drawable.sap_im_empty_general_xl
            }
            IllustrationExample.EMPTY_TABLE -> when (illustrationSize) {
                IllustrationSize.XS -> R.drawable.sap_im_empty_table_xs
                IllustrationSize.S -> R.drawable.sap_im_empty_table_s
                IllustrationSize.M -> R.drawable.sap_im_empty_table_m
                IllustrationSize.L -> R.drawable.sap_im_empty_table_l
                IllustrationSize.XL -> R.drawable.sap_im_empty_table_xl
            }
            IllustrationExample.EMPTY_TASK -> when (illustrationSize) {
                IllustrationSize.XS -> R.drawable.sap_im_empty_task_xs
                IllustrationSize.S -> R.drawable.sap_im_empty_task_s
                IllustrationSize.M -> R.drawable.sap_im_empty_task_m
                IllustrationSize.L -> R.drawable.sap_im_empty_task_l
                IllustrationSize.XL -> R.drawable.sap_im_empty_task_xl
            }
            IllustrationExample.EMPTY_NOTIFICATION -> when (illustrationSize) {
                IllustrationSize.XS -> R.drawable.sap_im_empty_notification_xs
                IllustrationSize.S -> R.drawable.sap_im_empty_notification_s
                IllustrationSize.M -> R.drawable.sap_im_empty_notification_m
                IllustrationSize.L -> R.drawable.sap_im_empty_notification_l
                IllustrationSize.XL -> R.drawable.sap_im_empty_notification_xl
            }
            // The resource prefix here is sap_im_no_activities, not one derived from the constant
            // name, so searching resources by the enum name will not find these drawables.
            IllustrationExample.EMPTY_ACTIVITY -> when (illustrationSize) {
                IllustrationSize.XS -> R.drawable.sap_im_no_activities_xs
                IllustrationSize.S -> R.drawable.sap_im_no_activities_s
                IllustrationSize.M -> R.drawable.sap_im_no_activities_m
                IllustrationSize.L -> R.drawable.sap_im_no_activities_l
                IllustrationSize.XL -> R.drawable.sap_im_no_activities_xl
            }
            IllustrationExample.EMPTY_MAIL -> when (illustrationSize) {
                IllustrationSize.XS -> R.drawable.sap_im_empty_mail_xs
                IllustrationSize.S -> R.drawable.sap_im_empty_mail_s
                IllustrationSize.M -> R.drawable.sap_im_empty_mail_m
                IllustrationSize.L -> R.drawable.sap_im_empty_mail_l
                IllustrationSize.XL -> R.drawable.sap_im_empty_mail_xl
            }
            // Likewise, EMPTY_SAVED_ITEM uses the sap_im_no_saved_items drawables rather than a
            // name matching the constant.
            IllustrationExample.EMPTY_SAVED_ITEM -> when (illustrationSize) {
                IllustrationSize.XS -> R.drawable.sap_im_no_saved_items_xs
                IllustrationSize.S -> R.drawable.sap_im_no_saved_items_s
                IllustrationSize.M -> R.drawable.sap_im_no_saved_items_m
                IllustrationSize.L -> R.drawable.sap_im_no_saved_items_l
                IllustrationSize.XL -> R.drawable.sap_im_no_saved_items_xl
            }
            // ACHIEVEMENT and KEY_TASK each have their own drawables, even though they share a
            // headline further down.
            IllustrationExample.ACHIEVEMENT -> when (illustrationSize) {
                IllustrationSize.XS -> R.drawable.sap_im_achievement_xs
                IllustrationSize.S -> R.drawable.sap_im_achievement_s
                IllustrationSize.M -> R.drawable.sap_im_achievement_m
                IllustrationSize.L -> R.drawable.sap_im_achievement_l
                IllustrationSize.XL -> R.drawable.sap_im_achievement_xl
            }
            IllustrationExample.BEFORE_SEARCH -> when (illustrationSize) {
                IllustrationSize.XS -> R.drawable.sap_im_before_search_xs
                IllustrationSize.S -> R.drawable.sap_im_before_search_s
                IllustrationSize.M -> R.drawable.sap_im_before_search_m
                IllustrationSize.L -> R.drawable.sap_im_before_search_l
                IllustrationSize.XL -> R.drawable.sap_im_before_search_xl
            }
            IllustrationExample.KEY_TASK -> when (illustrationSize) {
                IllustrationSize.XS -> R.drawable.sap_im_key_task_xs
                IllustrationSize.S -> R.drawable.sap_im_key_task_s
                IllustrationSize.M -> R.drawable.sap_im_key_task_m
                IllustrationSize.L -> R.drawable.sap_im_key_task_l
                IllustrationSize.XL -> R.drawable.sap_im_key_task_xl
            }
        },
    )
}

// Generates FioriIllustratedMessageData according to the specified flags
fun generateIllustratedMessageData(
    placement: IllustratedMessagePlacement = IllustratedMessagePlacement.VERTICAL,
    hasImage: Boolean = true,
    illustrationSize: IllustrationSize = IllustrationSize.M,
    isLongHeadline: Boolean = false,
    hasDescription: Boolean = true,
    isLongDescription: Boolean = false,
    isLargeTextSize: Boolean = false,
    hasButton: Boolean = false,
    isLongButton: Boolean = false,
    buttonAction: (() -> Unit)? = null,
    illustrationExample: IllustrationExample = IllustrationExample.UNABLE_CONNECT,
    hasButton2: Boolean = false,
    button2Action: (() -> Unit)? = null,
    isVerticalButtonLayout: Boolean = true,
    contentAlignment: ContentAlignment = ContentAlignment.CENTER,
    textAlignment: ContentAlignment = contentAlignment,
    buttonAlignment: ContentAlignment = contentAlignment
): FioriIllustratedMessageData {
    // When hasButton is false the label is null. When it is true, isLongButton takes precedence
    // over the example; only if isLongButton is false does the example choose the label. For
    // example, hasButton=true, isLongButton=false and UNABLE_LOAD gives "Reload".
    val buttonText: String? = if (hasButton) {
        if (isLongButton) {
            "A long action button with one line maximum before truncation happens"
        } else {
            // The three failure examples get retry-style labels, NO_SEARCH_RESULTS gets "Search"
            // and EMPTY_TABLE gets "Add item".
            when (illustrationExample) {
                IllustrationExample.UNABLE_CONNECT -> {
                    "Retry"
                }
                IllustrationExample.UNABLE_LOAD -> {
                    "Reload"
                }
                IllustrationExample.UNABLE_UPLOAD -> {
                    "Re-upload"
                }
                IllustrationExample.NO_SEARCH_RESULTS -> {
                    "Search"
                }
                IllustrationExample.EMPTY_TABLE -> {
                    "Add item"
                }
                // These nine examples all share the label "Close", so a new example only needs to
                // join this list to get it.
                IllustrationExample.EMPTY_GENERAL,
                IllustrationExample.EMPTY_TASK,
                IllustrationExample.EMPTY_NOTIFICATION,
                IllustrationExample.EMPTY_ACTIVITY,
                IllustrationExample.EMPTY_MAIL,
                IllustrationExample.EMPTY_SAVED_ITEM,
                IllustrationExample.ACHIEVEMENT,
                IllustrationExample.BEFORE_SEARCH,
                IllustrationExample.KEY_TASK -> {
                    "Close"
                }
            }
        }
    } else {
        // No button requested means no label. The matching buttonContent below is also null,
        // because it checks hasButton too.
        null
    }
    // The second button has no long variant: isLongButton affects only the first button's text, so
    // button2Text depends only on hasButton2 and the example.
    val button2Text: String? = if (hasButton2) {
        when (illustrationExample) {
            IllustrationExample.UNABLE_CONNECT -> {
                "Stop"
            }
            // The three examples UNABLE_LOAD, UNABLE_UPLOAD and NO_SEARCH_RESULTS share "Cancel",
            // while UNABLE_CONNECT alone gets "Stop".
            IllustrationExample.UNABLE_LOAD,
            IllustrationExample.UNABLE_UPLOAD,
            IllustrationExample.NO_SEARCH_RESULTS -> {
                "Cancel"
            }
            // EMPTY_GENERAL and EMPTY_SAVED_ITEM share "Wait", and EMPTY_NOTIFICATION and
            // EMPTY_ACTIVITY share "Try Again" below.
            IllustrationExample.EMPTY_GENERAL,
            IllustrationExample.EMPTY_SAVED_ITEM -> {
                "Wait"
            }
            IllustrationExample.EMPTY_TABLE -> {
                "Delete item"
            }
            IllustrationExample.EMPTY_TASK -> {
                "Add Task"
            }
            IllustrationExample.EMPTY_NOTIFICATION,
            IllustrationExample.EMPTY_ACTIVITY -> {
                "Try Again"
            }
            IllustrationExample.EMPTY_MAIL -> {
                "Create Message"
            }
            IllustrationExample.ACHIEVEMENT -> {
                "View Settings"
            }
            IllustrationExample.BEFORE_SEARCH -> {
                "Options"
            }
            IllustrationExample.KEY_TASK -> {
                "Open Task"
            }
        }
    } else {
        // With hasButton2 false the label is null, and button2Content is likewise null.
        null
    }
    // Placement and illustrationSize pass straight through, and the same size also drives the
    // drawable choice. textAlignment and buttonAlignment default to contentAlignment, so passing
    // only contentAlignment aligns text and buttons the same way unless they are overridden. The
    // click callbacks are forwarded even when the matching button flag is false, in which case
    // they sit beside a null button content.
    return FioriIllustratedMessageData(
        placement = placement,
        illustrationSize = illustrationSize,
        headline = if (isLongHeadline) {
            "Message title that can wrap to two lines total if needed but not more"
        } else {
            // Used only when isLongHeadline is false. The long headline replaces every per-example
            // title.
            when (illustrationExample) {
                // The three failure examples all share the generic "Message title", so only their
                // descriptions and images tell them apart.
                IllustrationExample.UNABLE_CONNECT,
                IllustrationExample.UNABLE_LOAD,
                IllustrationExample.UNABLE_UPLOAD -> {
                    "Message title"
                }
                // This title and several texts below contain typographic apostrophes (’), while
                // others such as the EMPTY_TASK title use a straight one; the exact characters
                // shown are the ones produced.
                IllustrationExample.NO_SEARCH_RESULTS -> {
                    "Sorry, we couldn’t find any results"
                }
                IllustrationExample.EMPTY_GENERAL -> {
                    "You’re all caught up"
                }
                IllustrationExample.EMPTY_TABLE -> {
                    "Your table is empty"
                }
                IllustrationExample.EMPTY_TASK -> {
                    "You don't have any new tasks"
                }
                IllustrationExample.EMPTY_NOTIFICATION -> {
                    "No notifications"
                }
                IllustrationExample.EMPTY_ACTIVITY -> {
                    "Nothing planned yet"
                }
                IllustrationExample.EMPTY_MAIL -> {
                    "No new mail"
                }
                IllustrationExample.EMPTY_SAVED_ITEM -> {
                    "No saved items"
                }
                // ACHIEVEMENT and KEY_TASK share the "Congratulations" headline. Their
                // descriptions start in lowercase and read on from it.
                IllustrationExample.ACHIEVEMENT,
                IllustrationExample.KEY_TASK -> {
                    "Congratulations"
                }
                // BEFORE_SEARCH shows a waiting message rather than a search prompt, paired with
                // the "Processing your request" style description below.
                IllustrationExample.BEFORE_SEARCH -> {
                    "Please wait..."
                }
            }
        },
        image = if (hasImage) generateIllustratedImage(illustrationSize, illustrationExample) else null,
        description = if (hasDescription) {
            // isLongDescription is consulted only when hasDescription is true. With hasDescription
            // false the description is null whatever the long flag says.
            if (isLongDescription) {
                "Use this area as a short description. Two lines maximum before " +
                        "truncation happens. There can be more words but not exceeding two lines."
            } else {
                // Exhaustive over all 14 examples, so every example has its own branch here, even
                // where the texts repeat.
                when (illustrationExample) {
                    IllustrationExample.UNABLE_CONNECT -> {
                        "You are not connected. Check your connection or try again."
                    }
                    IllustrationExample.UNABLE_LOAD -> {
                        "Something went wrong. Please try again."
                    }
                    IllustrationExample.UNABLE_UPLOAD -> {
                        "Something went wrong with the upload. Please try again."
                    }
                    IllustrationExample.NO_SEARCH_RESULTS -> {
                        "Try adjusting your search to find what you’re looking for."
                    }
                    IllustrationExample.EMPTY_GENERAL -> {
                        "Check back later."
                    }
                    IllustrationExample.EMPTY_TABLE -> {
                        "Add new items to your table."
                    }
                    IllustrationExample.EMPTY_TASK -> {
                        "Check back later for new tasks."
                    }
                    // EMPTY_NOTIFICATION repeats EMPTY_GENERAL's "Check back later.", so the two
                    // differ in description only by headline and image.
                    IllustrationExample.EMPTY_NOTIFICATION -> {
                        "Check back later."
                    }
                    IllustrationExample.EMPTY_ACTIVITY -> {
                        "You have no upcoming activities."
                    }
                    // EMPTY_MAIL's description repeats the wording of EMPTY_GENERAL's headline,
                    // with a trailing period added.
                    IllustrationExample.EMPTY_MAIL -> {
                        "You’re all caught up."
                    }
                    IllustrationExample.EMPTY_SAVED_ITEM -> {
                        "Start saving items by..."
                    }
                    // The lowercase fragment is meant to follow the shared "Congratulations"
                    // headline, forming "Congratulations for your achievement".
                    IllustrationExample.ACHIEVEMENT -> {
                        "for your achievement"
                    }
                    IllustrationExample.BEFORE_SEARCH -> {
                        "We're processing your request."
                    }
                    // Likewise forms "Congratulations for completing this task" with the shared
                    // headline.
                    IllustrationExample.KEY_TASK -> {
                        "for completing this task"
                    }
                }
            }
        } else {
            // hasDescription=false yields a null description, not an empty string.
            null
        },
        largeTextSize = isLargeTextSize,
        buttonContent = if (hasButton) FioriButtonContent(buttonText ?: "Action") else null,
        buttonOnClick = buttonAction,
        button2Content = if (hasButton2) FioriButtonContent(button2Text ?: "Action 2") else null,
        button2OnClick = button2Action,
        isVerticalButtonLayout = isVerticalButtonLayout,
        contentAlignment = contentAlignment,
        textAlignment = textAlignment,
        buttonAlignment = buttonAlignment
    )
}
