/*
 * Tests login: a right mobile and password start the home page and store the member id under
 * CustomerId, and each kind of bad input gets its own field error or toast.
 */
package com.bridanix.account;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.bridanix.Activity.HomePageActivity;
import com.bridanix.Activity.LoginActivity;
import com.bridanix.AppTestCase;
import com.bridanix.R;

import org.junit.Test;

public class LoginTest extends AppTestCase {

    @Test
    public void loginOpensHomeAndShowsTheAdminsWhatsapp() {
        LoginActivity login = launch(LoginActivity.class);
        View root = root(login);
        // The contact number comes from the server's admin data, so this waits until that reply
        // has reached the login screen.
        waitFor("the WhatsApp number", () -> text(root, R.id.txtwhatspno).equals("9000000002"));
        type(root, R.id.phone_num_login, "9876543210");
        type(root, R.id.password_login, "ravi123");
        click(root, R.id.loginBtn);
        // startedBy only reads the Intent the screen started, and the home page itself is never
        // launched.
        assertEquals(HomePageActivity.class.getName(), startedBy(login).getComponent().getClassName());
        assertEquals("1001", login.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", ""));
    }

    @Test
    public void loginRefusesEmptyShortWrongAndSuspended() {
        LoginActivity login = launch(LoginActivity.class);
        View root = root(login);
        click(root, R.id.loginBtn);
        // An empty field is refused with an error set on the EditText itself, not with a toast.
        assertEquals("Please enter mobile number", ((EditText) root.findViewById(R.id.phone_num_login)).getError().toString());
        // Nine digits, one short of a ten-digit mobile, which is refused with a toast.
        type(root, R.id.phone_num_login, "987654321");
        click(root, R.id.loginBtn);
        waitForToast("Enter valid mobile number");
        type(root, R.id.phone_num_login, "9876543210");
        click(root, R.id.loginBtn);
        assertEquals("Please enter password", ((EditText) root.findViewById(R.id.password_login)).getError().toString());
        type(root, R.id.password_login, "wrong");
        click(root, R.id.loginBtn);
        waitForToast("Please Enter Valid Details!");
        // A second seeded member, whose login the server refuses as suspended.
        type(root, R.id.phone_num_login, "9123456780");
        type(root, R.id.password_login, "sunil123");
        click(root, R.id.loginBtn);
        waitForToast("Account has been suspended by admin");
    }
}
