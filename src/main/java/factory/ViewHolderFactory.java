package factory;

/**
 * Makes the view holders of an item.
 */
public interface ViewHolderFactory {
}
