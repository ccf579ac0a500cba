/*
 * The library used as its caller would: connects with the settings file, orgApiKey and zgid given
 * as arguments, prints what the notifier is told and sends the JSON typed on standard input.
 */
import com.zoho.onpremise.impl.SDPData;
import com.zoho.onpremise.impl.SDPUserSync;
import com.zoho.onpremise.interfaces.ConnectionNotifier;
import com.zoho.onpremise.interfaces.InternalJson;
import com.zoho.onpremise.interfaces.UserSync;
import com.zoho.onpremise.setup.DMSSetup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * Serves as the ConnectionNotifier passed to setUserData, so each connection event and server
 * message is printed as it arrives.
 */
public class DMSExample implements ConnectionNotifier {

	@Override
	public void onConnect() {
		System.out.println("onConnect");
	}

	@Override
	public void onDisconnect() {
		System.out.println("onDisconnect");
	}

	@Override
	public void messageFromPB(JSONObject data) {
		System.out.println("PB message: " + data);
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 3) {
			System.out.println("Arguments: <settings file> <orgApiKey> <zgid>");
			return;
		}
		DMSSetup setup = new DMSSetup();
		// The arguments are reordered here: orgApiKey is args[1], zgid is args[2] and the settings
		// file path is args[0].
		setup.setUserData(args[1], args[2], args[0], new DMSExample(), false);
		setup.startConnect();
		UserSync users = new SDPUserSync();
		InternalJson search = new SDPData();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// Reads commands until standard input ends, with one command per line.
		for (String line; (line = in.readLine()) != null;) {
			// The limit of 2 splits only at the first space, so spaces inside the JSON stay
			// intact: "addUsers {\"a\": 1}" gives ["addUsers", "{\"a\": 1}"]. An empty line gives
			// [""], which reaches the default case.
			String[] words = line.trim().split(" ", 2);
			try {
				switch (words[0]) {
				case "addUsers":
					System.out.println(users.addUsers(new JSONObject(words[1])));
					break;
				case "userSync":
					System.out.println(users.userSync(new JSONObject(words[1])));
					break;
				case "userUpdation":
					System.out.println(users.userUpdation(new JSONObject(words[1])));
					break;
				case "searchData":
					search.searchData(new JSONObject(words[1]));
					break;
				case "closed":
					System.out.println(setup.isConnectionClosed());
					break;
				case "close":
					setup.closeConnect();
					break;
				default:
					System.out.println("Unknown command: " + line);
				}
			} catch (RuntimeException e) {
				// A command with no JSON leaves words with one element, so words[1] throws
				// ArrayIndexOutOfBoundsException. Unparsable JSON throws JSONException. Both are
				// RuntimeExceptions, so the loop reports the line and goes on to the next one.
				System.out.println("Bad line: " + e);
			}
		}
	}
}
