package handlers

import com.example.door_lock.presentation.activities.locker_activity.LockerActivity

/** The second door handle: the same as the first. */
class LockerTouchListener(activity: LockerActivity, variant: Int) : ScreenLockTouchListener(activity)
