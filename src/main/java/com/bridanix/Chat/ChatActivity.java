/*
 * Opens the chat screen, reads the member id stored under CustomerId in the CustomerDetails
 * preferences, and observes DataViewModel's message list. Every list it delivers replaces the
 * RecyclerView's adapter and scrolls to the last message. Sending posts the trimmed text with the
 * member id through ApiConfig.sendMessage. On a success status it clears the input and calls
 * FetchDataRepository.getMessages().
 */
package com.bridanix.Chat;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Connection.ApiConfig;
import com.bridanix.Connection.AppConfig;
import com.bridanix.Mvvm.DataViewModel;
import com.bridanix.Mvvm.FetchDataRepository;
import com.bridanix.Mvvm.Models.DataResponse;
import com.bridanix.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chat with the admin: the member's conversation, and a typed text sent to it.
 */
public class ChatActivity extends AppCompatActivity {
    RecyclerView recycler_chat;
    EditText et_message;
    String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Becomes an empty string when nothing is stored under CustomerId, and that empty id is
        // still sent with each message.
        memberId = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line above.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText("Chat");
        ((TextView) toolbar.findViewById(R.id.wallet_balanceToolbar)).setText(HomePageActivity.wallet_amt);

        recycler_chat = findViewById(R.id.recycler_chat);
        recycler_chat.setLayoutManager(new LinearLayoutManager(this));
        et_message = findViewById(R.id.et_message);
        ImageView img_send = findViewById(R.id.img_send);
        img_send.setOnClickListener(v -> sendMessage());

        DataViewModel mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        mainViewModel.getMessages().observe(this, messages -> {
            if (messages != null) {
                // Each update builds a new ChatAdapter and rebinds every row. With 12 messages it
                // then scrolls to index 11, the newest, at the bottom.
                recycler_chat.setAdapter(new ChatAdapter(messages));
                recycler_chat.scrollToPosition(messages.size() - 1);
            }
        });
    }

    private void sendMessage() {
        String message = et_message.getText().toString().trim();
        // Input made only of spaces trims to empty, so nothing is sent.
        if (message.isEmpty()) {
            return;
        }
        AppConfig.getRetrofit().create(ApiConfig.class).sendMessage(memberId, message).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // The typed text is cleared only on a success status. After an error reply or a
                // network failure it stays in the field to be sent again.
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    et_message.setText("");
                    FetchDataRepository.getMessages();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // Only a toast is shown, and the unsent text stays in et_message.
                Toast.makeText(ChatActivity.this, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }
}
