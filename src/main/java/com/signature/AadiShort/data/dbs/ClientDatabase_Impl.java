package com.signature.AadiShort.data.dbs;

/**
 * The name Room.databaseBuilder looks up by reflection for ClientDatabase. Everything is in
 * ClientDatabase, which is written by hand.
 */
public final class ClientDatabase_Impl extends ClientDatabase {
}
