package cn.dorreza.library;

/**
 * The book detail screen under the name that its callers start (with the book's "ISBN"):
 * BookDetailActivity, whose tag and layout (activity_book_info) carry this name.
 */
public class BookInfoActivity extends BookDetailActivity {
}
