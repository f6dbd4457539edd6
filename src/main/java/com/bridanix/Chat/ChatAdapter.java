/*
 * Uses the layout id itself as the view type. getItemViewType returns the sent-message layout for
 * sender "member", in any case, and the received-message layout for everything else.
 * onCreateViewHolder then inflates whatever id it is given. One Holder serves both layouts, so
 * each layout must contain tv_message_content and tv_time.
 */
package com.bridanix.Chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Mvvm.Models.Message;
import com.bridanix.R;

import java.util.List;

/**
 * The messages of the chat: the member's own as sent rows, the admin's as received rows.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {
    List<Message> list;

    public ChatAdapter(List<Message> list) {
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // A sender that is null or anything other than "member" shows as a received message,
        // because equalsIgnoreCase is called on the constant.
        return "member".equalsIgnoreCase(list.get(position).getSender()) ? R.layout.row_sent_message_text : R.layout.row_received_message_text;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Text and time are bound the same way for both row kinds; only the layout differs.
        holder.tv_message_content.setText(list.get(position).getMessage());
        holder.tv_time.setText(list.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tv_message_content, tv_time;

        Holder(View itemView) {
            super(itemView);
            tv_message_content = itemView.findViewById(R.id.tv_message_content);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
