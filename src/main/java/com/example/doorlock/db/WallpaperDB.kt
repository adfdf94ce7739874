/*
 * Room database for the wallpapers table, built once per process and shared through a lazily
 * created singleton with double-checked locking.
 */
package com.example.doorlock.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Wallpaper::class],version = 1)
abstract class WallpaperDB : RoomDatabase() {
    abstract fun wallpaperDAO () : WallpaperDAO

    companion object{
        /**
         * Volatile, so an instance published by one thread is seen by threads that read it outside
         * the lock.
         */
        @Volatile
        private var INSTANCE  : WallpaperDB? = null
        fun getDatabase(context: Context) : WallpaperDB {
            // Read once into a local, so the null check and the return use the same value.
            val val_instance = INSTANCE
            if(val_instance!=null){
                return val_instance
            }

            synchronized(this) {
                // Another thread may have built it while this one waited for the lock.
                INSTANCE?.let { return it }
                // Built from the application context, so the singleton does not keep an activity
                // alive.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    WallpaperDB::class.java,
                    "wallpaper_database"
                ).build()
                INSTANCE= instance
                return instance
            }
        }

    }
}
