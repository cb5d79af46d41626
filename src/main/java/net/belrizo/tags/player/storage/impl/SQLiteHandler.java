/*
 * Stores player data in a local SQLite file through one reused JDBC connection. onEnable makes the
 * file and folder if needed, opens the connection and creates the players and custom_tags tables.
 * getPlayer and savePlayer then read and write through getConnection, which reopens the connection
 * when it is null or closed. A save rewrites the player's row and replaces all their custom-tag
 * rows inside one transaction. Custom tags travel between PlayerData and the table as serialized
 * strings, parsed here by deserializeCustomTag.
 */
package net.belrizo.tags.player.storage.impl;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.belrizo.tags.BelrizoTags;
import net.belrizo.tags.player.CustomTag;
import net.belrizo.tags.player.PlayerData;
import net.belrizo.tags.player.storage.StorageHandler;
import net.belrizo.tags.utils.TextUtils;

public class SQLiteHandler implements StorageHandler {

    /**
     * Set by onEnable and used by getConnection to build the JDBC URL, so onEnable must run first.
     */
    private File databaseFile;
    /**
     * Opened lazily and shared by every query until onDisable closes it.
     */
    private Connection connection;

    private final BelrizoTags plugin;

    public SQLiteHandler(BelrizoTags plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onEnable(BelrizoTags plugin) {
        databaseFile = new File(plugin.getDataFolder(), "database.db");

        // createNewFile throws IOException when the parent folder is missing, so the folder is
        // made first.
        if (!databaseFile.getParentFile().exists()) databaseFile.getParentFile().mkdirs();

        // Create database if it does not exist
        if (!databaseFile.exists()) {
            try {
                // createNewFile returns false only when the file already exists, e.g. made between
                // the check and this call; that is treated as failure.
                if (databaseFile.createNewFile()) {
                    plugin.getComponentLogger().info("Database not found. Creating a new one...");
                    getConnection();
                    createTable();
                } else {
                    plugin.getComponentLogger().error(TextUtils.color("WARNING: An error occurred attempting to create the SQLite database!"));
                    return false;
                }
            } catch (IOException | SecurityException ex) {
                // No database was made, so the caller disables the plugin.
                ex.printStackTrace();
                return false;
            }
        } else {
            plugin.getComponentLogger().info("Database already created. Initializing...");
            // Tables are still created for an existing file; IF NOT EXISTS makes this a no-op when
            // they are present and fills in any that are missing.
            getConnection();
            createTable();
        }
        return true;
    }

    @Override
    public void onDisable() {
        try {
            // Closes only a connection that is open; a later getConnection would reopen it.
            if (connection != null && !connection.isClosed()) connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Connection getConnection() {
        try {
            // Opens a new connection only when none exists or it was closed. Class.forName loads
            // the SQLite JDBC driver class first. On failure the trace is printed and the current
            // field, possibly null or closed, is returned.
            if (connection == null || connection.isClosed()) {
                Class.forName("org.sqlite.JDBC");

                connection = DriverManager.getConnection("jdbc:sqlite:" + databaseFile);
                return connection;
            }
        } catch (SQLException | ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        return connection;
    }

    private void createTable() {
        try {
            final Connection connection = getConnection();
            // SQLite accepts columns with no declared type, as in the players table.
            final String createTagTable = "CREATE TABLE IF NOT EXISTS players ('uuid' NOT NULL PRIMARY KEY, 'tag', 'tag_color');";
            // The key is the UUID and ID together, so players may each have a tag with the same id.
            final String createCustomTagTable = "CREATE TABLE IF NOT EXISTS custom_tags (" +
                    "UUID NOT NULL," +
                    "ID VARCHAR(255) NOT NULL, " +
                    "TITLE VARCHAR(255), " +
                    "DISPLAY VARCHAR(255), " +
                    "CUSTOM_TAG BOOLEAN, " +
                    "PRIMARY KEY (UUID, ID)" +
                    ");";
            try (final PreparedStatement tagTable = connection.prepareStatement(createTagTable);
                 final PreparedStatement customTagsTable = connection.prepareStatement(createCustomTagTable)) {

                tagTable.execute();
                customTagsTable.execute();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public PlayerData getPlayer(UUID uuid) {
        try {
            final Connection connection = getConnection();

            final String tagSql = "SELECT * FROM players WHERE uuid = ?;";
            final PreparedStatement tagStatement = connection.prepareStatement(tagSql);
            tagStatement.setString(1, uuid.toString());
            ResultSet tagResultSet = tagStatement.executeQuery();

            final String customTagSql = "SELECT * FROM custom_tags WHERE UUID = ?;";
            final PreparedStatement customTagStatement = connection.prepareStatement(customTagSql);
            customTagStatement.setString(1, uuid.toString());
            ResultSet customTagResultSet = customTagStatement.executeQuery();

            final PlayerData playerData = new PlayerData(uuid);

            // Retrieve the player's current tag and tag color
            if (tagResultSet.next()) {
                playerData.setTag(tagResultSet.getString("tag"));
                playerData.setTagColor(tagResultSet.getString("tag_color"));
            }

            // Retrieve custom tags for the player and add them to the PlayerData object
            while (customTagResultSet.next()) {
                String tagId = customTagResultSet.getString("ID");
                String customTagName = customTagResultSet.getString("TITLE");
                String customTagDisplay = customTagResultSet.getString("DISPLAY");
                boolean isCustomTag = customTagResultSet.getBoolean("CUSTOM_TAG");
                playerData.addCustomTag(tagId, customTagName, customTagDisplay, isCustomTag);
            }
            tagStatement.close();
            customTagStatement.close();

            return playerData;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after an SQLException; the caller gets null instead of a PlayerData.
        return null;
    }

    @Override
    public void savePlayer(PlayerData player) {
        try {
            final Connection connection = getConnection();
            final String uuid = player.getUuid().toString();
            // One transaction: if an insert fails, the delete is undone and the stored tags stay.
            connection.setAutoCommit(false);

            // Prepare the statement for saving the player's tag and tag color
            final String saveTagsStatement = "REPLACE INTO 'players' (uuid, tag, tag_color) VALUES (?, ?, ?);";
            try (PreparedStatement stmt = connection.prepareStatement(saveTagsStatement)) {
                stmt.setString(1, uuid);
                stmt.setString(2, player.getTag());
                stmt.setString(3, player.getTagColor());
                stmt.executeUpdate();
            }

            // Delete all existing custom tags for the player
            final String deleteCustomTags = "DELETE FROM 'custom_tags' WHERE UUID = ?";
            try (PreparedStatement deleteStmt = connection.prepareStatement(deleteCustomTags)) {
                deleteStmt.setString(1, uuid);
                deleteStmt.executeUpdate();
            }

            // Save the player's custom tags, if any
            final Optional<Set<String>> customTags = player.getCustomTags();
            // With no custom tags only the delete runs, leaving the player with no rows in
            // custom_tags.
            if (customTags.isPresent()) {
                String saveCustomTagsStatement = "INSERT INTO `custom_tags` (UUID, ID, TITLE, DISPLAY, CUSTOM_TAG) VALUES (?, ?, ?, ?, ?);";
                try (PreparedStatement insertStmt = connection.prepareStatement(saveCustomTagsStatement)) {
                    // Iterate through all the serialized custom tags and insert them into the database
                    for (String serializedTag : customTags.get()) {
                        // Two set entries with the same id but differing other fields break the
                        // (UUID, ID) key, throwing SQLException and so rolling back the whole
                        // save.
                        CustomTag customTag = deserializeCustomTag(serializedTag);
                        insertStmt.setString(1, uuid);
                        insertStmt.setString(2, customTag.getTagId());
                        insertStmt.setString(3, customTag.getCustomTagName());
                        insertStmt.setString(4, customTag.getCustomTagDisplay());
                        insertStmt.setBoolean(5, customTag.isCustomTag());
                        // One insert per tag. An SQLException ends the loop and rolls the save back.
                        insertStmt.executeUpdate();
                    }
                }
            }
            // Commits the row, the delete and all inserts together.
            connection.commit();
        } catch (SQLException e) {
            e.printStackTrace();
            try {
                // Undoes the partial changes on the same connection that getConnection returned
                // above.
                connection.rollback();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Same parser as the private one in PlayerData, for the "id, name, display, flag" format from
     * CustomTag.serialize; it needs four comma-separated parts.
     */
    static CustomTag deserializeCustomTag(String serializedTag) {
        String[] parts = serializedTag.split(",");
        String tagId = parts[0].trim();
        String customTagName = parts[1].trim();
        String customTagDisplay = parts[2].trim();
        boolean isCustomTag = Boolean.parseBoolean(parts[3].trim());
        return new CustomTag(tagId, customTagName, customTagDisplay, isCustomTag);
    }
}
