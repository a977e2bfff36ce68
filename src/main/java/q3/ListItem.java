package q3;

public interface ListItem {
}
