package pribevan;

import android.text.TextUtils;

/**
 * Utility class for combining the command ID and token into a single string
 */
public class IntentCommand {
    private int commandId;
    private String token;

    /**
     * Constructor for when the command has no token
     */
    public IntentCommand(int commandId) {
        this.commandId = commandId;
    }

    /**
     * Constructor for when the command has a token
     */
    public IntentCommand(int commandId, String token) {
        this.commandId = commandId;
        this.token = token;
    }

    /**
     * Parses both the command ID and the token out of a serialized String
     *
     * @param serializedString String containing the serialized command.
     *                         It must be in the format $commandId:$token
     * @return an {@link IntentCommand} created from the serializedString
     */
    public static IntentCommand parse(String serializedString) {
        // Null and empty input both give command -1 with no token.
        if (TextUtils.isEmpty(serializedString)) {
            return new IntentCommand(-1, null);
        }

        int commandId = -1;
        String token = null;

        // A limit of 2 keeps later colons inside the token, e.g. "5:a:b" gives ID 5 and token
        // "a:b".
        String[] parts = serializedString.split(":", 2);
        try {
            // A non-numeric ID still keeps the token: "x:t" gives ID -1 and token "t".
            commandId = Integer.parseInt(parts[0]);
        } catch (NumberFormatException ex) {
            // Leave the command ID at -1
        }
        if (parts.length > 1) {
            token = parts[1];
        }

        return new IntentCommand(commandId, token);
    }

    /**
     * Serializes both the command ID and the token to a single String
     */
    public String serialize() {
        // A null or empty token drops the colon, so command 7 serializes as "7", and parse reads
        // that back as 7 with no token.
        return Integer.toString(commandId) +
                (TextUtils.isEmpty(token) ? "" :
                        ":" + token);
    }
}
