/*
 * Stores player tags in MySQL over one connection, which getConnection opens lazily and reopens
 * whenever it is missing or closed. onEnable creates the players table, one row per UUID with tag
 * and colour, and the custom_tags table, one row per player and tag ID. A false result from
 * onEnable reports an unreachable server. getPlayer rebuilds a PlayerData from both tables.
 * savePlayer rewrites both in one transaction, splitting each serialized custom tag with
 * SQLiteHandler.deserializeCustomTag. onDisable closes the connection.
 */
package net.belrizo.tags.player.storage.impl;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Set;
import java.util.UUID;

import net.belrizo.tags.BelrizoTags;
import net.belrizo.tags.player.CustomTag;
import net.belrizo.tags.player.PlayerData;
import net.belrizo.tags.player.storage.StorageHandler;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Keeps one connection to the MySQL database that mysql.* in config.yml names, with the same tables
 * and columns as SQLiteHandler.
 */
public class MySQLHandler implements StorageHandler {

    /**
     * Shared by every statement and set only by getConnection, so code that reads it directly must
     * have called getConnection first.
     */
    private Connection connection;

    private final BelrizoTags plugin;

    public MySQLHandler(BelrizoTags plugin) {
        this.plugin = plugin;
    }

    /**
     * False when the server can't be reached; the caller then disables the plugin.
     */
    @Override
    public boolean onEnable(BelrizoTags plugin) {
        // getConnection throws here when the server can't be reached, which lands in the catch
        // below; both creates use IF NOT EXISTS, so stored data survives each start.
        try (Statement statement = getConnection().createStatement()) {
            statement.execute("CREATE TABLE IF NOT EXISTS players (uuid VARCHAR(36) NOT NULL PRIMARY KEY, tag VARCHAR(255), tag_color VARCHAR(255))");
            // The key (UUID, ID) lets different players reuse a tag ID but rejects a second tag
            // with the same ID for one player.
            statement.execute("CREATE TABLE IF NOT EXISTS custom_tags (UUID VARCHAR(36) NOT NULL, ID VARCHAR(255) NOT NULL, "
                    + "TITLE VARCHAR(255), DISPLAY VARCHAR(255), CUSTOM_TAG BOOLEAN, PRIMARY KEY (UUID, ID))");
            return true;
        } catch (SQLException e) {
            plugin.getLogger().severe("Could not connect to the MySQL database: " + e.getMessage());
            return false;
        }
    }

    @Override
    public void onDisable() {
        try {
            // Skipped when no connection was ever opened, as after a failed onEnable.
            if (connection != null && !connection.isClosed()) connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private Connection getConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            final FileConfiguration config = plugin.getConfig();
            connection = DriverManager.getConnection("jdbc:mysql://" + config.getString("mysql.host") + ":" + config.getString("mysql.port")
                    + "/" + config.getString("mysql.database"), config.getString("mysql.username"), config.getString("mysql.password"));
        }
        return connection;
    }

    @Override
    public PlayerData getPlayer(UUID uuid) {
        // Both statements use the one connection and are closed, with their result sets, when the
        // try ends.
        try (PreparedStatement tagStatement = getConnection().prepareStatement("SELECT tag, tag_color FROM players WHERE uuid = ?");
             PreparedStatement customTagStatement = getConnection().prepareStatement("SELECT * FROM custom_tags WHERE UUID = ?")) {
            tagStatement.setString(1, uuid.toString());
            customTagStatement.setString(1, uuid.toString());
            // A UUID with no stored rows still gets an empty PlayerData, not null.
            final PlayerData playerData = new PlayerData(uuid);

            final ResultSet tagResultSet = tagStatement.executeQuery();
            // uuid is the players key, so there is at most one row.
            if (tagResultSet.next()) {
                playerData.setTag(tagResultSet.getString("tag"));
                playerData.setTagColor(tagResultSet.getString("tag_color"));
            }

            final ResultSet customTagResultSet = customTagStatement.executeQuery();
            // Each custom_tags row becomes one custom tag of the player.
            while (customTagResultSet.next()) {
                playerData.addCustomTag(customTagResultSet.getString("ID"), customTagResultSet.getString("TITLE"),
                        customTagResultSet.getString("DISPLAY"), customTagResultSet.getBoolean("CUSTOM_TAG"));
            }
            return playerData;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only when a query fails.
        return null;
    }

    /**
     * Replaces the player's row, then all of their custom tags, in one transaction.
     */
    @Override
    public void savePlayer(PlayerData player) {
        final String uuid = player.getUuid().toString();
        // REPLACE INTO deletes any players row with the same uuid and inserts the new one, so
        // first and later saves share this statement.
        try (PreparedStatement saveTag = getConnection().prepareStatement("REPLACE INTO players (uuid, tag, tag_color) VALUES (?, ?, ?)");
             PreparedStatement deleteCustomTags = getConnection().prepareStatement("DELETE FROM custom_tags WHERE UUID = ?");
             PreparedStatement insertCustomTag = getConnection().prepareStatement("INSERT INTO custom_tags (UUID, ID, TITLE, DISPLAY, CUSTOM_TAG) VALUES (?, ?, ?, ?, ?)")) {
            // connection is set here because the statements above were prepared through
            // getConnection; with auto-commit off, the replace, delete and inserts land together
            // at the commit.
            connection.setAutoCommit(false);
            saveTag.setString(1, uuid);
            saveTag.setString(2, player.getTag());
            saveTag.setString(3, player.getTagColor());
            saveTag.executeUpdate();

            deleteCustomTags.setString(1, uuid);
            // Deleting first means tags the player no longer has, or whose fields changed, leave
            // no old rows behind.
            deleteCustomTags.executeUpdate();

            // An empty Optional inserts nothing, so after the delete the player has no stored
            // custom tags.
            for (String serializedTag : player.getCustomTags().orElse(Set.of())) {
                final CustomTag customTag = SQLiteHandler.deserializeCustomTag(serializedTag);
                insertCustomTag.setString(1, uuid);
                insertCustomTag.setString(2, customTag.getTagId());
                insertCustomTag.setString(3, customTag.getCustomTagName());
                insertCustomTag.setString(4, customTag.getCustomTagDisplay());
                insertCustomTag.setBoolean(5, customTag.isCustomTag());
                insertCustomTag.executeUpdate();
            }
            connection.commit();
        } catch (SQLException e) {
            e.printStackTrace();
            try {
                // A failed insert, such as a second tag with one ID for the same player, also
                // undoes the delete and the replace, leaving the rows of the last good save.
                connection.rollback();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }
}
