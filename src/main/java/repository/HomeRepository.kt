package repository

/**
 * The name some callers give to TutorialRepository; HomeDataRepository implements both at once.
 */
typealias HomeRepository = TutorialRepository
