package com.sap.cloud.mobile.flows.compose.repository

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.sap.cloud.mobile.flows.compose.R
import com.sap.cloud.mobile.foundation.user.DeviceUser
import com.sap.cloud.mobile.foundation.user.DeviceUserManager
import com.sap.cloud.mobile.foundation.user.User
import com.sap.cloud.mobile.onboarding.compose.model.LocalUserModel
import org.slf4j.LoggerFactory

/**
 * The page data source of onboard users.
 *
 * This PagingSource has specific handling of the searchText filter parameter.
 */
class UserListPageSource(
    private val context: Context,
    private val deviceUserManager: DeviceUserManager,
    private val searchText: String? = null,
    private val pageSize: Int = 30): PagingSource<Int, LocalUserModel<DeviceUser>>() {
    companion object {
        private val logger = LoggerFactory.getLogger(UserListPageSource::class.java)
    }

    override fun getRefreshKey(state: PagingState<Int, LocalUserModel<DeviceUser>>): Int? {
        // Try to find the page key of the closest page to anchorPosition, from
        // either the prevKey or the nextKey, but you need to handle nullability
        // here:
        //  * prevKey == null -> anchorPage is the first page.
        //  * nextKey == null -> anchorPage is the last page.
        //  * both prevKey and nextKey null -> anchorPage is the initial page, so
        //    just return null.
       return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1) ?:
            state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    private fun prepareUsers(users: List<DeviceUser>, nextPageNo: Int): List<DeviceUser> {
        // Group entries are added only to the first page of an unfiltered list. Search results and
        // later pages are returned unchanged.
        val userList = if (!searchText.isNullOrEmpty() || nextPageNo != 0) {
            users
        } else {
            // if the first retrieved user is selected or current, show the options, select this user or all users on the top
            val newUserList: MutableList<DeviceUser> = mutableListOf()
            var index = 0
            // An empty first page makes first() throw. load catches this and returns a
            // LoadResult.Error.
            val singleUserSelected = if (users.first().current) {
                //show selected user and add to top of list
                newUserList.add(DeviceUser(User("-1", context.getString(R.string.user_list_selected))))
                newUserList.add((users.first()))
                true
            } else {
                //show all on-boarded users and add to top of list
                newUserList.add(DeviceUser(User("-2", context.getString(R.string.user_list_all))))
                newUserList.add((users.first()))
                false
            }
            //if the current user is shown on top and there are more users, add the all users entry before them
            if (users.size > 1 && singleUserSelected) {
                newUserList.add(DeviceUser(User("-2", context.getString(R.string.user_list_all))))
            }
            // Index 0 is skipped because the first user was already added after its group entry.
            users.forEach {
                if (index > 0) {
                    newUserList.add(it)
                }
                index++
            }
            newUserList
        }

        return userList
    }

    /**
     * [PagingSource] derived class must implement this method which is used to
     * assynchronously retrieve content page.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LocalUserModel<DeviceUser>> {
        // The initial load has no key, so it starts at page 0.
        val nextPageNo = params.key ?: 0
        return try {
            logger.debug("Retrieving onboard user with search string: $searchText")

            val list = deviceUserManager.getOnBoardedUsers(pageSize, nextPageNo, searchText)

            val users = prepareUsers(list, nextPageNo)

            // Every entry, including the group entries, is passed through
            // customizeSignInScreenUserInfo when it is wrapped.
            val userList = users.map{ FlowLocalUserModel(it) }
            LoadResult.Page(
                data = userList,
                prevKey = when (nextPageNo <= 0) {
                    true -> null
                    false -> nextPageNo - 1
                },
                nextKey = when (list.size < pageSize || list.size % pageSize > 0) {
                    true -> null
                    false -> nextPageNo + list.size / pageSize
                }
            )
        } catch (ex: Exception) {
            logger.error("Failed to retrieve onboard users: ${ex.message}")
            // The failure is returned rather than thrown, so Paging can report it and retry.
            LoadResult.Error(ex)
        }
    }
}
