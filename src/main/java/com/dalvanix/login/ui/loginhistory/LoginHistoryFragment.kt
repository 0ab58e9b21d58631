/*
 * Lists previously logged-in users and logs in with a stored token when a row is picked, behind a
 * fingerprint check on API 23 and later. The view model supplies users and login results as
 * LiveData. Each users emission rebuilds the adapter and rewires the RecyclerView. Login results
 * drive a loading dialog, a jump to MainActivity or an error snackbar. Swiping a row deletes that
 * user and returns to the login screen once none remain, as the underlined button also does.
 */
package com.dalvanix.login.ui.loginhistory

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LoginHistoryBinding
import com.dalvanix.core.Status
import com.dalvanix.core.utils.LoadingDialog
import com.dalvanix.core.utils.showActionSnackbar
import com.dalvanix.domain.auth.local.UserEntity
import com.dalvanix.main.MainActivity
import com.dalvanix.touchId.TouchIdUtils

class LoginHistoryFragment : Fragment() {

    private var _binding: LoginHistoryBinding? = null

    /**
     * Only valid between onCreateView and onDestroyView; the !! throws if used outside that
     * window.
     */
    private val binding get() = _binding!!

    private val viewModel: LoginHistoryViewModel by viewModels()

    private var adapter: LoginHistoryAdapter? = null

    /**
     * Mirrors the adapter's list so onSwiped can look up the swiped user by position.
     */
    private var users: ArrayList<UserEntity>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LoginHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped here to release the old view
        // hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.loginBtn.paintFlags = binding.loginBtn.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.loginBtn.setOnClickListener {
            // Going to LoginFragment
            val action = LoginHistoryFragmentDirections
                .actionLoginHistoryFragmentToLoginFragment().setCommingFromHistory(true)

            findNavController().navigate(action)
        }
        val itemTouchHelperCallback = SwipeDeleteCallback(requireContext())
        viewModel.users.observe(viewLifecycleOwner) {
            // On a null emission no new adapter is made, and the previous adapter, if any, is
            // bound again below.
            users = it as ArrayList<UserEntity>?
            users?.let { list ->
                adapter = LoginHistoryAdapter(list) { token ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val touchIdUtils = TouchIdUtils(requireActivity())
                        // Login only starts when the listener reports true; a false result leaves
                        // the screen as it is.
                        touchIdUtils.setListener { result ->
                            if (result) viewModel.loginWithToken(token)
                        }
                        touchIdUtils.startAuthentication()
                    } else {
                        viewModel.loginWithToken(token)
                    }
                }
            }
            binding.loginHistoryList.apply {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                setHasFixedSize(true)
                adapter = this@LoginHistoryFragment.adapter
                itemAnimator = DefaultItemAnimator()
                addItemDecoration(DividerItemDecoration(requireContext(), RecyclerView.VERTICAL))
            }
            ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(binding.loginHistoryList)
        }
        // Observe login result
        val staleResult = viewModel.loginResult.value
        // staleResult is read before observing because observe at once delivers the current value.
        // For example, a SUCCESS kept from an earlier view is skipped, so MainActivity is not
        // started again, while a held LOADING still shows the dialog.
        viewModel.loginResult.observe(viewLifecycleOwner, { result ->
            // A finished result already held before this view existed was handled by an earlier view.
            if (result === staleResult && result.status != Status.LOADING) return@observe
            when (result.status) {
                Status.LOADING -> {
                    context?.let {
                        // If the fragment has no context, no dialog is shown.
                        LoadingDialog.show(it)
                    }
                }
                Status.SUCCESS -> {
                    LoadingDialog.dismiss()
                    val intent = Intent(activity, MainActivity::class.java)
                    requireContext().startActivity(intent)
                }
                Status.ERROR -> {
                    LoadingDialog.dismiss()
                    // An error with a null message only dismisses the dialog.
                    result.message?.let {
                        binding.loginBtn.showActionSnackbar(it)
                    }
                }
            }
        })
    }

    /**
     * Inner so it can reach the fragment's binding, users, adapter and viewModel.
     */
    inner class SwipeDeleteCallback(context: Context) : SwipeToDeleteCallback(context) {

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val position: Int = viewHolder.adapterPosition
            // The username is read before removal so the message names the swiped row.
            binding.loginHistoryList.showActionSnackbar(users?.get(position)?.username + " Deleted")
            // The delete request uses the user at this position before removeUser runs, because
            // removal shifts the later rows down.
            adapter?.getUsers()?.get(position)?.let { it ->
                viewModel.deleteUserBySessionId(it)
            }
            adapter?.removeUser(position = position)
            // Resynced from the adapter so later swipes index the shortened list.
            users = adapter?.getUsers()
            // Also true when there is no adapter, since users is then null.
            if (users.isNullOrEmpty()) {
                // Going to LoginFragment
                val action = LoginHistoryFragmentDirections
                    .actionLoginHistoryFragmentToLoginFragment().setCommingFromHistory(true)

                findNavController().navigate(action)
            }
        }

    }
}
