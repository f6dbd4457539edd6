/*
 * Drives the chat screen from the home page's floating button and checks the toolbar balance, the
 * admin's single opening message, and that sending a typed text adds a second row and empties the
 * input.
 */
package com.bridanix.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.bridanix.Activity.HomePageActivity;
import com.bridanix.AppTestCase;
import com.bridanix.Chat.ChatActivity;
import com.bridanix.R;

import org.junit.Test;

public class ChatTest extends AppTestCase {

    @Test
    public void showsTheConversationAndSendsATypedText() {
        HomePageActivity home = home();
        // The chat is opened only after the home screen holds the loaded balance, because the chat
        // toolbar is then expected to show that same 25000.
        waitFor("the balance", () -> HomePageActivity.wallet_amt.equals("25000"));
        click(root(home), R.id.fab);
        // The click only records the intent the home page started, so the chat is launched from
        // that intent and gets whatever extras the home page put in it.
        ChatActivity chat = launch(ChatActivity.class, startedBy(home));
        View root = root(chat);
        assertEquals("25000", text(root, R.id.wallet_balanceToolbar));
        waitFor("the admin's message", () -> rows(root, R.id.recycler_chat) == 1);
        type(root, R.id.et_message, "When is the Kalyan result?");
        click(root, R.id.img_send);
        waitFor("the sent message", () -> rows(root, R.id.recycler_chat) == 2);
        assertEquals("When is the Kalyan result?", text(row(root, R.id.recycler_chat, R.id.tv_message_content, "When is the Kalyan result?"), R.id.tv_message_content));
        assertEquals("", text(root, R.id.et_message));
    }
}
