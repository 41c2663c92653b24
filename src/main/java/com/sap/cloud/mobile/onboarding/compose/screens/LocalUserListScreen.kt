/*
 * Renders a list screen of locally enrolled users that is backed by paged data.
 * LocalUserListScreen keeps a saveable flag that swaps the top bar between a title bar (back,
 * search and add actions) and LocalUserSearchView. The search view sends every text change to
 * onSearch. Its clear button resets the text, sends an empty search and leaves search mode. The
 * list body reads each index from the LazyPagingItems: a loaded entry is drawn by
 * LocalUserListItem, which picks a group header or a clickable object cell by user type, and an
 * entry that is not yet loaded shows LoadingItem.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarShape
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarType
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriObjectCellData
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCell
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellDefaults
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriCircularProgressIndicator
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriProgressIndicatorState
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.onboarding.compose.R
import com.sap.cloud.mobile.onboarding.compose.model.LocalUserModel
import com.sap.cloud.mobile.onboarding.compose.model.LocalUserType

/**
 * A screen to explore a list of locally enrolled users.
 *
 * @param T the data type associated with a user.
 * @param title the resource identifier of a string resource for title text.
 * @param users the paged user list
 * @param onItemClick the action to perform when an item of [users] is clicked.
 * @param onBackButtonClick the action to perform when the back button is clicked.
 * @param onSearch the action to perform when the search text is changed. The passing parameter
 * of this action should be the search text from caller's point of view.
 * @param onCreateNewAccount the action to perform when the create new account button is clicked.
 */
@Composable
fun <T> LocalUserListScreen(
    @StringRes title: Int = R.string.local_user_list_title,
    users: LazyPagingItems<LocalUserModel<T>>,
    onItemClick: (T) -> Unit = {},
    onBackButtonClick: () -> Unit = {},
    onSearch: (String) -> Unit = {},
    onCreateNewAccount: () -> Unit = {}
) {
    /** Search State */
    var searchStatue by rememberSaveable { mutableStateOf(false) }
    // The top bar is chosen on every recomposition from searchStatue, and rememberSaveable keeps
    // that choice across configuration changes such as rotation.
    Scaffold(modifier = Modifier.fillMaxSize(), topBar = {
        if (searchStatue) {
            // The lambda passed as the search view's back action only sets the flag back to false.
            // The screen's own onBackButtonClick is reached only from the title bar's navigation
            // icon.
            LocalUserSearchView(onBackButtonClick = { searchStatue = false }, onSearch = onSearch)
        } else {
            // The title text comes from the title resource id, so callers can swap it without
            // touching this layout. The bar's container color is set through the center-aligned
            // color defaults.
            TopAppBar(title = { Text(stringResource(title)) }, navigationIcon = {
                IconButton(onClick = onBackButtonClick) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Default.ArrowBack,
                        contentDescription = stringResource(R.string.local_user_list_screen_back_cd),
                        modifier = Modifier.testTag("tag_navigate_back"),
                        tint = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
                    )
                }
            }, actions = {
                IconButton(onClick = { searchStatue = true }) {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = stringResource(R.string.local_user_list_screen_search_cd),
                        modifier = Modifier.testTag("tag_search"),
                        tint = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
                    )
                }
                IconButton(onClick = onCreateNewAccount) {
                    // This button calls onCreateNewAccount directly and changes no local state, so
                    // the caller decides what creating an account means.
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = stringResource(R.string.local_user_list_screen_create_new_account_cd),
                        modifier = Modifier.testTag("tag_create_new_account"),
                        tint = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
                    )
                }
            }, colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1
            )
            )
        }
    },

        /** User List */
        content = { innerPadding ->
            LazyColumn(
                modifier = Modifier
                    .testTag("tag_user_list_lazy_column")
                    .padding(top = innerPadding.calculateTopPadding())
                    .fillMaxSize()
                    .background(MaterialTheme.fioriHorizonAttributes.sapFioriColorS0)
            ) {
                // The item count includes entries whose pages are not loaded yet. Reading
                // users[index] lets the paging library fetch pages near that index and returns
                // null for an entry that is still a placeholder.
                items(users.itemCount) { index ->
                    val item = users[index]
                    // A null entry means its data has not arrived, so a LoadingItem row holds its
                    // place until the list recomposes with the loaded model.
                    if (item != null) {
                        LocalUserListItem(item, onItemClick)
                    } else {
                        LoadingItem()
                    }
                }
            }
        }
    )

}

/**
 * The search view for [LocalUserListScreen].
 *
 * @param onBackButtonClick the action to perform when the back button is clicked.
 * @param onSearch the action to perform when the search text is changed. The passing parameter
 *      of this action should be the search text from caller's point of view.
 */
@Composable
fun LocalUserSearchView(onBackButtonClick: () -> Unit, onSearch: (String) -> Unit) {
    // The view owns this text, so it starts empty each time the view enters composition, and it
    // survives configuration changes while the view stays shown.
    var searchText by rememberSaveable { mutableStateOf("") }
    // The FocusRequester is remembered so the same instance is attached to the text field and used
    // by the effect below. A new instance on each recomposition would not be the one attached to
    // the field.
    val requester = remember { FocusRequester() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primary)
            .padding(start = 4.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // This back arrow calls the supplied lambda without clearing searchText or calling
        // onSearch, unlike the clear button further down.
        IconButton(onClick = onBackButtonClick) {
            Icon(
                imageVector = Icons.AutoMirrored.Default.ArrowBack,
                contentDescription = stringResource(R.string.local_user_list_screen_back_cd),
                modifier = Modifier.testTag("tag_navigate_back"),
                tint = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
            )
        }
        Spacer(Modifier.width(2.dp))
        // The local state is updated before the caller is told, so the field shows each keystroke.
        // Typing "ab" calls onSearch("a") and then onSearch("ab").
        TextField(
            value = searchText,
            onValueChange = {
                searchText = it
                onSearch(it)
            },
            modifier = Modifier
                .testTag("tag_local_user_search_input")
                .wrapContentHeight(Alignment.CenterVertically)
                .weight(1f)
                .focusRequester(requester),
            textStyle = MaterialTheme.typography.bodyLarge.copy(textAlign = TextAlign.Start),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedTextColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
                cursorColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2
            )
        )
        Spacer(Modifier.width(16.dp))
        // The clear steps run in order: reset the local text, send an empty search so the caller
        // can drop its filter, then leave search mode through onBackButtonClick.
        IconButton(onClick = {
            searchText = ""
            onSearch("")
            onBackButtonClick()
        }, modifier = Modifier.testTag("tag_local_user_clear_search")) {
            Icon(
                imageVector = Icons.Default.Clear,
                contentDescription = stringResource(R.string.local_user_list_screen_search_clear_cd),
                modifier = Modifier.testTag("tag_create_new_account"),
                tint = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4
            )
        }

    }

    // DisposableEffect keyed on Unit runs once when the view enters composition, so the field gets
    // focus as soon as search mode opens. The dispose block is empty because nothing needs
    // releasing.
    DisposableEffect(Unit) {
        requester.requestFocus()
        onDispose { }
    }

}

/**
 * The progress indicator item for [LocalUserListScreen].
 */
@Composable
fun LoadingItem() {
    // Draws one full-width placeholder row: an indeterminate spinner followed by the loading
    // label, centered horizontally on the S0 background.
    Column(
        modifier = Modifier
            .background(MaterialTheme.fioriHorizonAttributes.sapFioriColorS0)
            .shadow(0.2.dp)
            .fillMaxWidth()
            .wrapContentHeight(), horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The progress state is built new on each recomposition and is fixed to indeterminate,
            // because a placeholder has no progress to report.
            FioriCircularProgressIndicator(
                progressIndicatorState = FioriProgressIndicatorState(FioriProgressIndicatorState.ProgressState.STATE_INDETERMINATE),
                modifier = Modifier.testTag("tag_loading_progress_indicator")
            )
            Spacer(Modifier.width(16.dp))
            Text(
                stringResource(R.string.label_loading), style = MaterialTheme.fioriHorizonAttributes.textAppearanceBody1.copy(
                    color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
                    textAlign = TextAlign.Start
                )
            )
        }
    }
}

/**
 *
 * Composable which represents a user list item
 *
 * @param item the user associated with this item.
 * @param onItemClick the action to perform when this item is clicked.
 */
@Composable
fun <T> LocalUserListItem(
    item: LocalUserModel<T>,
    onItemClick: (T) -> Unit,
) {
    val context = LocalContext.current
    // This saveable MutableState is passed to the cell builder as the read-indicator setting and
    // starts as false.
    val displayReadable = rememberSaveable { mutableStateOf(false) }

    // Only USER_GROUP and NORMAL have branches, so any other user type draws nothing for its row.
    when (item.userType) {
        // A group entry is a plain header row with the name on the S1 background and a minimum
        // height of 36dp. It has no click handler, so onItemClick never fires for groups.
        LocalUserType.USER_GROUP -> {
            Row(modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.fioriHorizonAttributes.sapFioriColorS1)
                .shadow(0.2.dp)
                .wrapContentHeight()
                .defaultMinSize(minHeight = 36.dp)
                .padding(start = 12.dp, end = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = item.name,
                    style = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2.copy(
                        color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2
                    )
                )
            }
        }

        LocalUserType.NORMAL -> {
            // The cell shows the name as headline, the email as subheadline, and one circular
            // avatar whose text is avatarText.
            val cellData = FioriObjectCellData.Builder()
                .setDisplayReadIndicator(displayReadable)
                .setHeadline(item.name)
                .setSubheadline(item.email)
                .setAvatar(
                    FioriAvatarConstruct(
                        type = FioriAvatarType.SINGLE,
                        avatarList = listOf(
                            FioriAvatarData(
                                text = item.avatarText,
                                textColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
                                backgroundColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
                            )
                        ),
                        false,
                        shape = FioriAvatarShape.CIRCLE
                    )
                )

            FioriObjectCell(
                modifier = Modifier
                    .semantics {
                        // The description is formatted from a string resource with the user's
                        // name, so each row is announced with its own name rather than a generic
                        // label.
                        contentDescription = context.getString(
                            R.string.local_user_list_screen_user_item_cd, item.name
                        )
                    }
                    .fillMaxWidth()
                    .wrapContentHeight(),
                cellData = cellData.build(),
                onClick = { onItemClick(item.data) },
                textStyles = FioriObjectCellDefaults.textStyles(
                    headline = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2.copy(
                        fontWeight = FontWeight.Bold
                    ),
                ),
                colors = FioriObjectCellDefaults.colors(
                    backgroundColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS0
                ),
                styles = FioriObjectCellDefaults.styles(subheadlineMaxLines = 2)
            )
        }
    }
}
