package colors

import theme.AppColors

/** The event's primary colour as a tint. */
fun primaryColorStateList() = AppColors.primaryColorStateList()
