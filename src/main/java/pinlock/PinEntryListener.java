package pinlock;

public interface PinEntryListener extends PinLockListener {
}
