/*
 * Room DAO with blocking reads, insert and delete on the wallpapers table, all addressed by large
 * image URL or category.
 */
package com.example.doorlock.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WallpaperDAO {

    /**
     * Inserting a row whose large image URL already exists replaces the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(wallpaper: Wallpaper) : Unit

    @Query("SELECT * FROM wallpapers")
    fun getAllWallpapers(): List<Wallpaper>

    @Query("Delete FROM wallpapers WHERE largeImageUrl = :key")
    fun delete(key:String) : Unit

    /**
     * A null category never matches this equality, so uncategorised rows are skipped.
     */
    @Query("SELECT * FROM wallpapers WHERE category = :category")
    fun loadAllByCategory(category: String): List<Wallpaper>

}
