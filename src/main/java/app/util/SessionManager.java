package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import app.security.AesCrypto;

//This class is used for Storing values to preferences which are can be retrieved any time later by using various setter and getter methods
public class SessionManager {
    // to grab the context of the application
    public Context context;
    // to hold Shared preferences
    public SharedPreferences prefs;
    // to open shared preferences for editing
    public SharedPreferences.Editor editor;

    // This method retrieves the decrypted string from given key in preferences
    // Reusability : Used to store any kind of data
    public String getDecryptedString(String key) {
        // Retrieve the saved value from given key
        final String encodedData = prefs.getString(key, "");
        // Any failure is rethrown unchecked, so callers get an exception instead of a default
        // value.
        try {
            // Decrypt the encrypted data with the password and return decrypted data
            return AesCrypto.decrypt("PASSWORD", encodedData);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // This method Encrypts the data with key and puts encrypted data into preferences
    // Reusability : Used to store any kind of data
    public void putEncryptedString(String key, String value) {
        try {
            // Encrypt the data with AES/CBC, using the key derived from the password and the fixed IV
            String encodedData;
            try {
                // Key, IV, cipher mode and NO_WRAP Base64 must match what getDecryptedString
                // expects, or stored values become unreadable.
                SecretKeySpec secretKey = AesCrypto.deriveKey("PASSWORD");
                byte[] iv = AesCrypto.ZERO_IV;
                // A null value throws here and surfaces as RuntimeException.
                byte[] message = value.getBytes("UTF-8");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
                encodedData = Base64.encodeToString(cipher.doFinal(message), Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                throw new GeneralSecurityException(e);
            }
            // store the encrypted data into preferences
            editor.putString(key, encodedData);
            // commit writes synchronously and also flushes any pending edits on the shared editor.
            editor.commit();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * With a null context, prefs and editor stay null, so every later call throws.
     */
    public SessionManager(Context context) {
        try {
            this.context = context;
            // Open preferences to store any type of data into Local storage
            prefs = context.getSharedPreferences("com.galsavio.mosquitocontrol.SessionFile", Context.MODE_PRIVATE);
            //Open Editor
            editor = prefs.edit();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    public void saveUserSession(JSONObject jObject) {
        // Each putEncryptedString commits the shared editor, so a missing key clears the session
        // again (IsLoggedIn and the fields stored before it) and is rethrown to the caller.
        try {
            // setting one bool for just to check user is already logged in for future launch
            editor.putBoolean("IsLoggedIn", true);
            // storing user details after encryption
            putEncryptedString("Telmed_Name", jObject.getString("name"));
            putEncryptedString("Telmed_Username", jObject.getString("username"));
            putEncryptedString("Telmed_DistName", jObject.getString("district_name"));
            putEncryptedString("Telmed_DistCode", jObject.getString("district"));
            putEncryptedString("Telmed_MandName", jObject.getString("mandal_name"));
            putEncryptedString("Telmed_SecreName", jObject.getString("secretariat_name"));
            putEncryptedString("Telmed_SecreCode", jObject.getString("secretariat"));
            // These two keys use the Telemed_ prefix, so readers must use the exact names.
            putEncryptedString("Telemed_Mobile", jObject.getString("mobile"));
            putEncryptedString("Telemed_Status", jObject.getString("status"));
            // confirming commit
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            editor.remove("IsLoggedIn");
            clearSession();
            throw new RuntimeException(e);
        }

    }

    /** Method used to log user out of current session **/
    public void clearSession() {
        // clearing all data from Shared Preferences
        editor.clear();
        // commit changes
        editor.commit();

        // Logging out also empties the routines preferences file.
        SharedPreferences chosenranges = context.getSharedPreferences("com.galsavio.mosquitocontrol.routines",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor gotchoosed = chosenranges.edit();

        gotchoosed.clear();

        gotchoosed.commit();

        SharedPreferences routines = context.getSharedPreferences("com.galsavio.mosquitocontrol.SessionFile",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editors = chosenranges.edit();

        editors.clear();

        editors.commit();


    }
}
