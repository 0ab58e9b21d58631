/*
 * Shows a list of commands in a RecyclerView, with each row displaying the command's name and
 * reporting taps to one shared listener. onCreateViewHolder inflates a row binding,
 * onBindViewHolder fills it from the list entry at that position, and the view holder connects the
 * row click to the listener.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalvanix.module.unitdetails.ui.models.Command

import commandlist.ItemCommandBinding

import java.util.ArrayList

class CommandAdapter(private val commands: ArrayList<Command>) :
    RecyclerView.Adapter<CommandAdapter.CommandViewHolder>() {

    interface CommandClickListener {
        fun onCommandClick(command: Command)
    }

    /**
     * This must be assigned before the first row is bound, because binding reads it and an unset
     * lateinit property throws.
     */
    lateinit var commandClickListener: CommandClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommandViewHolder {
        val binding = ItemCommandBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommandViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CommandViewHolder, position: Int) {
        holder.bind(commands[position], commandClickListener)
    }

    override fun getItemCount() = commands.size
    class CommandViewHolder(private val binding: ItemCommandBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Command, commandClickListener: CommandClickListener) {
            binding.commandName.text = item.name
            itemView.setOnClickListener { commandClickListener.onCommandClick(item) }
        }
    }
}
